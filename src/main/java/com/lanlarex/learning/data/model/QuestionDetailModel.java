/*
 * Fetches the detail of one question by the id given to setId, with the stored token, dropping
 * responses that are null or have null data and delivering the unwrapped QuestionDetail on the
 * main thread.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.QuestionDetail;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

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
        Request<QuestionDetail> request = RequestBuilder
                .of(QuestionDetail.class)
                .method(Request.Method.POST)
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
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
