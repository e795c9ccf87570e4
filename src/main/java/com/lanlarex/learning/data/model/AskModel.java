/*
 * Holds the state of a question being written: at most one attached photo, the target id, and a
 * price that is only stored here. commit posts the question, with the photo's upload key and size
 * when one is given.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Extra;
import com.lanlarex.learning.bean.PhotoContent;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 创建提问页面
 */

public class AskModel {

    private String tid;
    /**
     * Never holds more than one photo, since addPhoto clears it first.
     */
    private List<PhotoContent> content = new ArrayList<>();
    private int price;

    /**
     * Replaces any earlier photo; only the local path is set here, leaving width, height and key
     * unset.
     */
    public void addPhoto(String path) {
        content.clear();
        PhotoContent photoContent = new PhotoContent();
        photoContent.setResourcePath(path);
        content.add(photoContent);
    }

    public Observable<String> commit(String question, PhotoContent photoContent) {
        RequestBuilder<String> requestBuilder = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/ask/ask")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", tid)
                .addParam("question", question);
        // With a photo, its key goes as image and its width and height as JSON in extra; getKey is
        // expected to hold the upload key, as PhotoWorkThread sets it.
        if (photoContent != null) {
            Extra extra = new Extra();
            extra.setWidth(photoContent.getWidth());
            extra.setHeight(photoContent.getHeight());
            requestBuilder.addParam("image", photoContent.getKey());
            requestBuilder.addParam("extra", JsonUtil.toJson(extra));
        }
        Request<String> req = requestBuilder
                .build();
        // Responses with no payload are filtered out, so nothing is emitted for them; results
        // arrive on the main thread.
        return NetworkRequester.INSTANCE.execute(req).filter(data -> data != null && data.data != null)
                .map(data -> data.getResult())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void deletePhoto() {
        content.clear();
    }

    public List<PhotoContent> getPhotoContents() {
        return content;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
