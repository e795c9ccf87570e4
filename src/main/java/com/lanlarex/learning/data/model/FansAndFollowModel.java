/*
 * Pages a user list from the fanslist endpoint for the uid and type set beforehand, and sends
 * follow or unfollow requests. refresh resets the shared page counter to 1 and loadMore advances
 * it; both then go through getData, which reads uid, type and page when it is called to build the
 * request. A response with no data, or with no page, is dropped, so the subscriber gets no list
 * for it.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.FansAndFollow;
import com.lanlarex.learning.bean.FansAndFollowPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class FansAndFollowModel {

    private String uid, type;
    private int page = 1, pagesize = 20;

    /**
     * Each list is delivered on the Android main thread, because observeOn is the last step of the
     * chain.
     */
    private Observable<List<FansAndFollow>> getData() {
        Request<FansAndFollowPage> request = RequestBuilder.of(FansAndFollowPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/user/fanslist")
                .param("token", PreferenceUtil.getString("token"))
                .param("uid", uid)
                .param("type", type)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .filter(page -> page != null)
                .map(FansAndFollowPage::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the id and the caller's cancel value as given and emits the server's string result. A
     * response without data emits nothing.
     */
    public Observable<String> follow(String id, String cancel) {
        Request<String> request = RequestBuilder.of(String.class)
                .method(Request.Method.POST)
                .url("https://api.example/api/v1/user/follow")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", id)
                .param("cancel", cancel)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<FansAndFollow>> loadMore() {
        // The counter is incremented before the request is built. After refresh sets it to 1, the
        // first loadMore asks for page 2 and the next for page 3.
        page++;
        return getData();
    }

    public Observable<List<FansAndFollow>> refresh(final Action0 successAction) {
        page = 1;
        // successAction runs once for each list that passes the filters. It runs on the main
        // thread because it is chained after observeOn, and a dropped response never triggers it.
        return getData().doOnNext(list -> successAction.call());
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
