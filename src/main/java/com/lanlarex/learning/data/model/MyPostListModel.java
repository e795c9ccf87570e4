/*
 * Pages the posts of the user set with setUid, optionally limited to recommended or adopted posts
 * through the recommend and in_column params. Each loaded page, the first or a later one, also
 * broadcasts its total on the bus. The total goes under "post_recommend_num" when recommend is
 * set, and otherwise under "post_adopt_num" when adopt is set. refresh resets the page to 1, and
 * loadMore advances it before requesting.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostListPage;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MyPostListModel {

    private boolean isRecommend, isAdopt;
    private String uid;
    private int page = 1, pagesize = 20;

    private Observable<List<Post>> getPostList() {
        Request<PostListPage> request = RequestBuilder.of(PostListPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/articlelist")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", uid)
                .param("group", "user")
                .param("recommend", isRecommend ? "1" : "")
                .param("in_column", isAdopt ? "1" : "")
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .filter(page -> page != null)
                .doOnNext(this::postEvent)
                .map(PostListPage::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void postEvent(PostListPage page) {
        // Recommend takes precedence when both flags are true. With neither flag set, nothing is
        // posted.
        if (isRecommend) {
            RxBusHelper.post("post_recommend_num", page.getTotal());
        } else if (isAdopt) {
            RxBusHelper.post("post_adopt_num", page.getTotal());
        }
    }

    public boolean isAdopt() {
        return isAdopt;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public Observable<List<Post>> loadMore() {
        page++;
        return getPostList();
    }

    public Observable<List<Post>> refresh(final Action0 successAction) {
        page = 1;
        return getPostList().doOnNext(list -> successAction.call());
    }

    public void setAdopt(boolean adopt) {
        isAdopt = adopt;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
