/*
 * Sends the phone number and code stored through the setters, together with a password, either to
 * reset a password or to register a new account. Both requests drop only null responses before
 * unwrapping the result. register also stores the returned token in preferences and then hands the
 * user to LoginManager, both before the result is switched to the main thread.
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

public class RegisterModel extends VerifyCodeModel {

    /**
     * Both fields must be set with their setters before passwordRest or register, which read them
     * while building the request.
     */
    private String phoneNum;
    private String code;

    public RegisterModel() {

    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Resets the password of the account with phoneNum, using the code and the new password.
     */
    public Observable<String> passwordRest(String password) {
        Request<String> request = RequestBuilder
                .of(String.class)
                .method(Request.Method.POST)
                .url("https://api.example/api/v1/user/resetpassword")
                .param("mobile", phoneNum).param("code", code)
                .param("password", password)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers with phoneNum, code and password; the emitted User is also stored as the login
     * user.
     */
    public Observable<User> register(String password) {
        Request<User> request = RequestBuilder
                .of(User.class)
                .method(Request.Method.POST)
                .url("https://api.example/api/v1/user/register")
                .param("mobile", phoneNum).param("code", code)
                .param("password", password)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .doOnNext(user -> PreferenceUtil
                        .putString("token",
                                user.getToken()))
                .doOnNext(LoginManager.getInstance()::saveLoginUser)
                .observeOn(AndroidSchedulers.mainThread());
    }


}
