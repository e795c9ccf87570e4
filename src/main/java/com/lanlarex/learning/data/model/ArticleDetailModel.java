/*
 * Requests one article's details using the ids set through setAid and setCid, and exposes the
 * parsed Article as an Observable delivered on the main thread.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Article;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 文章详情页面
 */

public class ArticleDetailModel {

    private String cid;
    private String aid;

    /**
     * aid and cid are read when this is called, so both setters must run first.
     */
    public Observable<Article> getArcitleDetail() {
        Request<Article> request = RequestBuilder.create(Article.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/cms/articleshow")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", aid)
                .addParam("cid", cid)
                .build();
        // Responses with no payload are dropped, so the Observable then completes without
        // emitting.
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
