/*
 * Logs in by password or by SMS code against the same endpoint; the two variants differ only in
 * the type and credential params. On success, each variant stores the returned token under the
 * "token" preference that the other models send with their requests. It then hands the user to
 * LoginManager, and only after that is the user delivered on the main thread.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginModel extends VerifyCodeModel {

    public Observable<User> login(String phone, String pwd) {
        Request<User> request = RequestBuilder.of(User.class)
                .method(Request.Method.POST)
                .url("https://api.example/api/v1/user/login")
                .param("mobile", phone)
                .param("type", "password")
                .param("password", pwd)
                .build();
        // Both side effects run before observeOn, so the token is already stored by the time
        // subscribers on the main thread receive the user.
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .doOnNext(user -> PreferenceUtil.putString("token", user.getToken()))
                .doOnNext(LoginManager.getInstance()::saveLoginUser)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<User> loginQuick(String phone, String verifyCode) {
        Request<User> request = RequestBuilder.of(User.class)
                .method(Request.Method.POST)
                .url("https://api.example/api/v1/user/login")
                .param("mobile", phone)
                .param("type", "code")
                .param("code", verifyCode)
                .build();
        // Same chain as the password login; only the type "code" and the code param differ.
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .doOnNext(user -> PreferenceUtil.putString("token", user.getToken()))
                .doOnNext(LoginManager.getInstance()::saveLoginUser)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
