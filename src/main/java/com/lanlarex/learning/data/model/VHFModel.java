/*
 * Requests pages of Subject items from the keypoint endpoint as an Observable and remembers the
 * page number between calls. refresh resets to page 1 and loadMore advances one page. Both go
 * through getData, which sends the current type, cid, page and page size.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.bean.SubjectPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class VHFModel {
    /**
     * 1-based page number; the first loadMore after a refresh asks for page 2.
     */
    private int page = 1;
    private int pagesize = 20;
    private String type;
    private String cid;

    /**
     * Reads the token and all fields at call time, so setType and setCid must come first for their
     * values to be sent. Null responses and empty lists emit nothing, and items arrive on the main
     * thread.
     */
    private Observable<List<Subject>> getData() {
        Request<SubjectPage> request = RequestBuilder.create(SubjectPage.class)
                .method(Request.Method.POST)
                .url("https://learning.example/api/v1/cms/keypoint")
                .param("token", PreferenceUtil.getString("token"))
                .param("group", type)
                .param("cid", cid)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .map(SubjectPage::getList)
                .filter(ValidateUtil::isNotEmpty)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Subject>> loadMore() {
        page++;
        return getData();
    }

    public Observable<List<Subject>> refresh(Action0 successAction) {
        page = 1;
        // successAction runs only when a non-empty first page arrives, just before subscribers get
        // that list, so old items can be cleared and replaced in one step.
        return getData()
                .doOnNext(list -> successAction.call());
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
