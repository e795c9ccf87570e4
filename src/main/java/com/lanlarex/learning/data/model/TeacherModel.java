/*
 * Fetches a paged list of teachers for one category id by POST with the stored token and delivers
 * the results on the main thread. refresh restarts from page 1 and runs a callback on each result,
 * while loadMore requests the following page. cid must be set before either is called.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.bean.TeacherPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class TeacherModel {

    private String cid;
    private int page = 1;
    private int pagesize = 20;

    private Observable<List<Teacher>> getTeacherList() {
        Request<TeacherPage> request = RequestBuilder.create(TeacherPage.class)
                .method(Request.Method.POST)
                .url("http://app.example/api/v1/ask/teacherlist")
                .param("token", PreferenceUtil.getString("token"))
                .param("cid", cid)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        // Null responses and responses with null data are filtered out, which leaves the
        // observable empty.
        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null && response.data != null;
        }).map(Response::getResult).map(TeacherPage::getList).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Teacher>> loadMore() {
        // The new page number is captured when getTeacherList builds the request, so the increment
        // must come first.
        page += 1;
        return getTeacherList();
    }

    public Observable<List<Teacher>> refresh(final Action0 action) {
        page = 1;
        // The callback runs for each emitted list before downstream subscribers receive it.
        return getTeacherList().doOnNext(teachers -> {
            action.call();
        });
    }


    public void setCid(String cid) {
        this.cid = cid;
    }
}
