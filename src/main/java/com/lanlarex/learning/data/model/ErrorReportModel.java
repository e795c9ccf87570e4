/*
 * Posts a feedback text with the stored token and emits the server's string result on the main
 * thread.
 */
package com.lanlarex.learning.data.model;

import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 报错
 */

public class ErrorReportModel {

    public Observable<String> report(String content) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/system/feedback")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("content", content)
                .build();
        // A response without payload is filtered out, so nothing is emitted for it.
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
