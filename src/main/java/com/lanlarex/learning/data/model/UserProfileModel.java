/*
 * Loads another user's profile by id and follows or unfollows users, each by POST with the stored
 * token and with results delivered on the main thread. setUid must be called before getUserInfo,
 * because uid is read when the request is built.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.User;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UserProfileModel {

    private String uid;

    public Observable<User> getUserInfo() {
        Request<User> request = RequestBuilder.create(User.class)
                .method(Request.Method.POST)
                .url("https://app.example/api/v1/user/info")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", uid)
                .build();

        // Only a null response is dropped, so a response with null data still goes on to
        // getResult.
        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null;
        }).map(Response::getResult).observeOn(AndroidSchedulers.mainThread());
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * cancel is sent exactly as given, and the id here is independent of the stored uid.
     */
    public Observable<String> follow(String id, String cancel) {
        Request<String> request = RequestBuilder.create(String.class).method(Request.Method.POST).url("https://app.example/api/v1/user/follow")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", id)
                .param("cancel", cancel)
                .build();

        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            // Unlike getUserInfo, this also drops responses with null data, which leaves nothing
            // emitted.
            return response != null && response.data != null;
        }).map(Response::getResult).observeOn(AndroidSchedulers.mainThread());
    }
}
