/*
 * Fetches recommended posts from the article list endpoint with the fixed id "0" and group "all".
 * It always asks for page 1 with 20 items, because the page field is never changed. A response
 * with no data or no page yields no emission, and the list is delivered on the main thread.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostListPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class InterestRecommendModel {

    private int page = 1, pagesize = 20;

    public Observable<List<Post>> getRecommendPostList() {
        Request<PostListPage> request = RequestBuilder.of(PostListPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/articlelist")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", "0")
                .param("group", "all")
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        // getList is applied only after the null page check, so it never receives a null page.
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .filter(page -> page != null)
                .map(PostListPage::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
