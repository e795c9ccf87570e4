package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.ApiRequest;
import com.fennotix.volley.core.request.ApiRequestBuilder;
import com.fennotix.volley.core.response.ApiResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterModel extends VerifyCodeModel {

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

    public Observable<String> passwordRest(String password) {
        ApiRequest request = ApiRequestBuilder
                .of(String.class)
                .method(1)
                .url("http://api.example/api/v1/user/resetpassword")
                .param("mobile", phoneNum).param("code", code)
                .param("password", password)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(response -> response != null)
                .map(ApiResponse::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<User> register(String password) {
        ApiRequest request = ApiRequestBuilder
                .of(User.class)
                .method(1)
                .url("http://api.example/api/v1/user/register")
                .param("mobile", phoneNum).param("code", code)
                .param("password", password)
                .build();

        Observable<User> loginObservable = NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(response -> response != null)
                .map(ApiResponse::getResult)
                .doOnNext(user -> PreferenceUtil
                        .putString("token",
                                user.getToken()));
        LoginManager manager = LoginManager.getInstance();
        return loginObservable
                .doOnNext(manager::saveLoginUser)
                .observeOn(AndroidSchedulers.mainThread());
    }


}
