/*
 * Loads one community post and acts on it: its detail, its comment page, likes on the post and on
 * single comments, following a user, and a points event. Each request method builds a POST
 * carrying the stored preference token, runs it through NetworkRequester, drops responses that are
 * null or have null data, unwraps the result and delivers it on the Android main thread. setId
 * must be called before getPostDetail, getCommentList, praise or getPostAll, because those read
 * the id field while building their request. getPostDetail also refills the photo URL list that
 * getPostPhotos returns, and getPostAll zips the detail and comment requests into one PostAll.
 */
package com.lanlarex.learning.data.model;

import android.text.TextUtils;

import com.lanlarex.learning.bean.CommentPage;
import com.lanlarex.learning.bean.Integral;
import com.lanlarex.learning.bean.Photo;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostAll;
import com.lanlarex.learning.bean.PostItem;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class PostDetailModel {

    /**
     * Post id, read when the detail, comment, like and combined requests are built; it stays null
     * until setId is called.
     */
    private String id;
    /**
     * Image URLs of the last loaded post, in content order; getPostDetail rebuilds it on each
     * emitted Post.
     */
    private List<String> mPostPhotos = new ArrayList<>();

    /**
     * No method changes page or pagesize, so getCommentList always asks for page 1 with 20
     * comments.
     */
    private int page = 1;
    private int pagesize = 20;

    /**
     * Like state for the post, held here for callers; only the accessors below read or write these
     * two fields.
     */
    private boolean isPraised;
    private int likedCountNum;

    public PostDetailModel() {

    }

    /**
     * The token, post id and paging values are read when this method is called and fixed into the
     * built request.
     */
    public Observable<CommentPage> getCommentList() {
        Request<CommentPage> request = RequestBuilder
                .of(CommentPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/comment")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("id", id)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Likes a comment: the id argument hides the field, so the comment id is sent, not the post
     * id.
     */
    public Observable<String> commnetPraise(String id) {
        Request<String> request = RequestBuilder
                .of(String.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/commentlike")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("id", id)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * uid goes out as the "id" parameter and cancel is passed through unchanged.
     */
    public Observable<String> follow(String uid, String cancel) {
        Request<String> request = RequestBuilder
                .of(String.class)
                .method(Request.Method.POST)
                .url("https://api.example/api/v1/user/follow")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("id", uid)
                .param("cancel", cancel)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the post and, as a side effect before the main-thread switch, collects its image
     * URLs for getPostPhotos.
     */
    public Observable<Post> getPostDetail() {
        Request<Post> request = RequestBuilder
                .of(Post.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/article")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("id", id)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .doOnNext(
                        post -> {
                            // Clearing first keeps a repeated load from appending the same URLs
                            // twice.
                            mPostPhotos.clear();
                            List<PostItem> postItems = post
                                    .getContent();
                            if (ValidateUtil
                                    .isNotEmpty(postItems)) {
                                for (PostItem item : postItems) {
                                    // Each content item must have a non-null type, or equals
                                    // throws and the stream errors.
                                    if (item.getType().equals("image")) {
                                        Photo photo = item
                                                .getPhoto();
                                        // Image items without a photo or with an empty URL are
                                        // skipped; for content [text, image "a", image with no
                                        // photo] the list ends as ["a"].
                                        if (photo != null && !TextUtils
                                                .isEmpty(photo
                                                        .getUrl())) {
                                            mPostPhotos.add(photo
                                                    .getUrl());
                                        }
                                    }
                                }
                            }
                        })
                .observeOn(
                        AndroidSchedulers.mainThread());
    }

    /**
     * Likes the post whose id was set with setId.
     */
    public Observable<String> praise() {
        Request<String> request = RequestBuilder
                .of(String.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/articlelike")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("id", id)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the fixed event code 9 with the token; it does not use the post id.
     */
    public Observable<Integral> addIntegral() {
        Request<Integral> request = RequestBuilder
                .of(Integral.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/system/event")
                .param(
                        "token",
                        PreferenceUtil
                                .getString("token")).param("event", 9)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(
                        response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * zip pairs the first Post with the first CommentPage; if either stream completes without
     * emitting because the null filter dropped its response, the zip completes with no PostAll.
     * Building the post stream through getPostDetail means the photo list is refilled here too.
     */
    public Observable<PostAll> getPostAll() {
        Observable<Post> post = getPostDetail();
        Observable<CommentPage> comment = getCommentList();
        return Observable
                .zip(post,
                        comment,
                        new Func2<Post, CommentPage, PostAll>() {
                            @Override
                            public PostAll call(Post post,
                                                CommentPage comment) {
                                PostAll postAll = new PostAll();
                                postAll.setPost(post);
                                postAll.setCommentPage(comment);
                                return postAll;
                            }
                        }).observeOn(
                        AndroidSchedulers.mainThread());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the field itself, not a copy, so a later getPostDetail load changes the list the
     * caller holds.
     */
    public List<String> getPostPhotos() {
        return mPostPhotos;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public int getLikedCountNum() {
        return likedCountNum;
    }

    public void setLikedCountNum(int likedCountNum) {
        this.likedCountNum = likedCountNum;
    }
}
