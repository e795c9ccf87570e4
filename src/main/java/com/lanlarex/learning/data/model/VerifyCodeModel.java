/*
 * Sends a phone number to the SMS code endpoint and returns the server's string result as an
 * Observable delivered on the Android main thread.
 */
package com.lanlarex.learning.data.model;

import com.syriro.core.network.NetworkRequester;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class VerifyCodeModel {

    /**
     * 请求获取短信验证码
     *
     * @param phoneNum 手机号码
     */
    public Observable<String> getPhoneVerifyCode(String phoneNum) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("https://learning.example/api/v1/user/smscode")
                .param("mobile", phoneNum)
                .build();
        // A null response emits nothing, so the subscriber may see completion without any value.
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
