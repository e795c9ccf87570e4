/*
 * Pages the user's comments of the type set with setType from the mycomment endpoint. refresh
 * resets the page to 1 and runs successAction for each list it delivers. loadMore advances the
 * page before requesting, so after refresh it fetches page 2, then page 3. A response without data
 * produces no emission.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.MyComment;
import com.lanlarex.learning.bean.MyCommentPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MyCommentModel {

    private String mType;
    private int page = 1, pagesize = 20;

    private Observable<List<MyComment>> getCommentList() {
        Request<MyCommentPage> request = RequestBuilder.of(MyCommentPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/user/mycomment")
                .param("token", PreferenceUtil.getString("token"))
                .param("type", mType)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .map(MyCommentPage::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<MyComment>> loadMore() {
        page++;
        return getCommentList();
    }

    public Observable<List<MyComment>> refresh(final Action0 successAction) {
        page = 1;
        // successAction runs on the main thread because it is chained after observeOn.
        return getCommentList().doOnNext(list -> successAction.call());
    }

    public void setType(String type) {
        mType = type;
    }
}
