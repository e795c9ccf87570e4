/*
 * Collects profile edits in a fresh User and posts them with the stored token, and the user the
 * server returns is saved as the new login user. The setters touch only this edit copy, so any
 * field never set is sent with its default. getLoginUser lazily clones the current login user once
 * and returns that same copy on later calls.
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

public class UserInfoEditModel {

    private User mLoginUser;

    /**
     * Holds only pending edits and starts blank.
     */
    private User mTempUser = new User();

    public User getLoginUser() {
        if (mLoginUser == null) {
            // Taken once on the first call and reused after that, even if the login user changes
            // later.
            mLoginUser = LoginManager.getInstance().getLoginUser().clone();
        }
        return mLoginUser;
    }

    public Observable<User> modifyUserInfo() {
        Request<User> request = RequestBuilder.create(User.class)
                .method(Request.Method.POST)
                .url("https://app.example/api/v1/user/modify")
                .param("token", PreferenceUtil.getString("token"))
                .param("username", mTempUser.getUsername())
                .param("headimg", mTempUser.getHeadimg())
                .param("sex", mTempUser.getSex() == 0 ? "" : String.valueOf(mTempUser.getSex()))
                .param("province", mTempUser.getProvince())
                .param("city", mTempUser.getCity())
                .param("birth", mTempUser.getBirth() == 0 ? "" : String.valueOf(mTempUser.getBirth()))
                .param("birth_hidden", getLoginUser().getBirth_hidden())
                .param("user_sign", mTempUser.getSign())
                .build();

        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null;
        }).map(Response::getResult).doOnNext(LoginManager.getInstance()::saveLoginUser).observeOn(AndroidSchedulers.mainThread());
    }

    public void setAvatar(String avatar) {
        mTempUser.setHeadimg(avatar);
    }

    public void setCity(String city) {
        mTempUser.setCity(city);
    }

    public void setProvince(String province) {
        mTempUser.setProvince(province);
    }

    public void setUserName(String userName) {
        mTempUser.setUsername(userName);
    }

    public void setBirthday(long birthday) {
        mTempUser.setBirth(birthday);
    }

    public void setSign(String sign) {
        mTempUser.setSign(sign);
    }

    public void setGender(int gender) {
        mTempUser.setSex(gender);
    }

    public void setHiddenBirthday(int birthHidden) {
        mTempUser.setBirth_hidden(birthHidden);
    }
}
