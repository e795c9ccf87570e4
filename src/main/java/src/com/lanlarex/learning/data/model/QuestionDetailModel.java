package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.QuestionDetail;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.ApiRequest;
import com.fennotix.volley.core.request.ApiRequestBuilder;
import com.fennotix.volley.core.response.ApiResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class QuestionDetailModel {
    private String id;

    public QuestionDetailModel() {

    }

    public void setId(String id) {
        this.id = id;
    }

    public Observable<QuestionDetail> getQuestionDetail() {
        ApiRequest request = ApiRequestBuilder
                .of(QuestionDetail.class)
                .method(1)
                .url("http://api.example/api/v1/ask/question")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("id", id)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(ApiResponse::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
