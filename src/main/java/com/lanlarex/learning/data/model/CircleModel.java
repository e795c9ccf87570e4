/*
 * Loads the circle tag tree and splits it for the circle page: child tags marked as favourite
 * become the user's circles, and the rest, capped at ten, become recommendations. getCircleList
 * builds on getTagList, so it makes the same single request and is delivered on the main thread;
 * follow sends a separate request.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.CirclePage;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.parser.TagListParser;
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
import rx.functions.Func1;

public class CircleModel {

    public Observable<CirclePage> getCircleList() {
        // Only the children of top-level tags are sorted; the top-level tags themselves are never
        // added to either list.
        return getTagList().map(new Func1<List<Tag>, CirclePage>() {
            @Override
            public CirclePage call(List<Tag> tags) {
                CirclePage circlePage = new CirclePage();
                List<Tag> myTags = new ArrayList<>();
                List<Tag> otherTags = new ArrayList<>();
                for (Tag tag : tags) {
                    if (ValidateUtil.isNotEmpty(tag.getChild())) {
                        List<Tag> childTag = tag.getChild();
                        if (ValidateUtil.isNotEmpty(childTag)) {
                            for (Tag child : childTag) {
                                // A favorite value of 1 puts the tag in the user's list; any other
                                // value puts it in the other list.
                                if (child.getFavorite() == 1) {
                                    myTags.add(child);
                                } else {
                                    otherTags.add(child);
                                }
                            }
                        }
                    }
                }
                circlePage.setMyCircleList(myTags);
                // With no other tags, the recommended list is left unset on CirclePage. With more
                // than ten, subList returns a view of the first ten, so 14 tags give indices 0 to
                // 9.
                if (ValidateUtil.isNotEmpty(otherTags)) {
                    if (otherTags.size() > 10) {
                        circlePage.setRecommendCircleList(otherTags.subList(0, 10));
                    } else {
                        circlePage.setRecommendCircleList(otherTags);
                    }
                }
                return circlePage;
            }
        });
    }

    public Observable<List<Tag>> getTagList() {
        // The type parameter is sent as 1; TagListParser turns the response into a list of Tag.
        Request<List<Tag>> request = RequestBuilder.create()
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/columnlist")
                .parser(new TagListParser())
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("type", 1)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends cid and the cancel flag unchanged; results come on the main thread.
     */
    public Observable<String> follow(String cid, int cancel) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/qz/columnfavorite")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("cid", cid)
                .addParam("cancel", cancel)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
