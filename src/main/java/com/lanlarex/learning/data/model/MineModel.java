/*
 * Loads and clears the user's question list of a given type from the myquestion endpoint, paging
 * with a shared counter. refresh and loadMore send an empty action. clear sends "clear" together
 * with whatever page is current.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.SubjectPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class MineModel {

    private int page = 1, pagesize = 20;

    public Observable<SubjectPage> clear(String type, final Action0 successAction) {
        // successAction runs on the main thread once for each page emitted after a non-null
        // response.
        return getData(type, "clear").doOnNext(subjectList -> successAction.call());
    }

    private Observable<SubjectPage> getData(String type, String action) {
        Request<SubjectPage> request = RequestBuilder.of(SubjectPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/cms/myquestion")
                .param("token", PreferenceUtil.getString("token"))
                .param("type", type)
                .param("page", page)
                .param("action", action)
                .param("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SubjectPage> loadMore(String type) {
        // The counter is advanced before the request, so after refresh the first loadMore asks for
        // page 2 of the type passed in.
        page++;
        return getData(type, "");
    }

    public Observable<SubjectPage> refresh(final Action0 successAction, String type) {
        page = 1;
        return getData(type, "").doOnNext(subjectList -> successAction.call());
    }
}
