/*
 * Pages through the posts of one circle tag, using a page counter that refresh resets and loadMore
 * advances. It also fetches a hot post list with id 0 and group all.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.PostListPage;
import com.lanlarex.learning.bean.Tag;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 圈子帖子列表 Model
 */

public class CirclePostListModel {
    /**
     * Next page to request, starting at 1; both fetch methods read it, but only loadMore and
     * refresh change it.
     */
    private int page = 1;
    private int pagesize = 20;
    private Tag tag;

    /**
     * tag must be set first, since its id is read here; the second filter drops a response whose
     * result is null.
     */
    private Observable<PostListPage> getPostListByTag() {
        Request<PostListPage> request = RequestBuilder.create(PostListPage.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/articlelist")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", tag.getId())
                .addParam("group", "qz")
                .addParam("page", page)
                .addParam("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .filter(data -> data != null)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the same page counter as the tag list but never advances it.
     */
    public Observable<PostListPage> getHotPostList() {
        Request<PostListPage> request = RequestBuilder.create(PostListPage.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/articlelist")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", "0")
                .addParam("group", "all")
                .addParam("page", page)
                .addParam("pagesize", pagesize)
                .addParam("hot", 1)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .filter(data -> data != null)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Advances before requesting, so the first call after refresh asks for page 2; the counter
     * stays advanced even if the request fails.
     */
    public Observable<PostListPage> loadMore() {
        page++;
        return getPostListByTag();
    }

    public Observable<PostListPage> refresh(Action0 callback) {
        page = 1;
        // The callback runs on the main thread for each page delivered, before subscribers receive
        // it.
        return getPostListByTag().doOnNext(new Action1<PostListPage>() {
            @Override
            public void call(PostListPage data) {
                callback.call();
            }
        });
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
