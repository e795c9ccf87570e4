/*
 * Loads, pages and posts comments for the item set by setId and setType, can like a single
 * comment, and keeps at most one photo to attach to a new comment. id, type and the page counter
 * are shared by the list and post requests, so they must be set before either is called.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.CommentPage;
import com.lanlarex.learning.bean.Extra;
import com.lanlarex.learning.bean.PhotoContent;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;
import com.fennotix.volley.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 评论列表
 */

public class CommentModel {
    /**
     * Page to request next; refresh sets it to 1 and loadMore increments it before fetching, so
     * the first loadMore after refresh loads page 2.
     */
    private int page = 1;
    private int pagesize = 20;
    private List<PhotoContent> content = new ArrayList<>();
    private String id;
    /**
     * Sent as quote_id with each new comment, and kept until setQuoteId changes it.
     */
    private String quoteId;
    /**
     * Sent as type with both the list and the post requests; defaults to 0.
     */
    private int type = 0;

    private Observable<CommentPage> getCommentList() {
        Request<CommentPage> request = RequestBuilder.create(CommentPage.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/comment")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", id)
                .addParam("type", type)
                .addParam("page", page)
                .addParam("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Replaces any photo already held; only its local path is set.
     */
    public void addPhoto(String path) {
        content.clear();
        PhotoContent photoContent = new PhotoContent();
        photoContent.setResourcePath(path);
        content.add(photoContent);
    }

    /**
     * Uses the comment id passed in, not the id field.
     */
    public Observable<String> commentPraise(String id) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/commentlike")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", id)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts with the current id, type and quoteId. With a photo, its key goes as url and its width
     * and height go as JSON in extra.
     */
    public Observable<String> commit(String comment, PhotoContent photoContent) {
        RequestBuilder<String> requestBuilder = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/commentpost")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", id)
                .addParam("type", type)
                .addParam("content", comment)
                .addParam("quote_id", quoteId);
        if (photoContent != null) {
            Extra extra = new Extra();
            extra.setWidth(photoContent.getWidth());
            extra.setHeight(photoContent.getHeight());
            requestBuilder.addParam("url", photoContent.getKey());
            requestBuilder.addParam("extra", JsonUtil.toJson(extra));
        }
        Request<String> req = requestBuilder
                .build();
        return NetworkRequester.INSTANCE.execute(req).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void deletePhoto() {
        content.clear();
    }

    public String getId() {
        return id;
    }

    public List<PhotoContent> getPhotoContents() {
        return content;
    }

    public int getType() {
        return type;
    }

    /**
     * Increments before fetching and is not rolled back if the request fails.
     */
    public Observable<CommentPage> loadMore() {
        page++;
        return getCommentList();
    }

    public Observable<CommentPage> refresh(Action0 callback) {
        page = 1;
        // The callback runs on the main thread for each page, ahead of subscribers.
        return getCommentList().doOnNext(new Action1<CommentPage>() {
            @Override
            public void call(CommentPage data) {
                callback.call();
            }
        });
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
