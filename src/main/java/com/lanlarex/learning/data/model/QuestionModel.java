/*
 * Pages through the question list of one category given by setCid. refresh resets to page 1 and
 * runs a callback on each result, while loadMore moves to the next page and steps back when the
 * request fails, so page always names the last page asked for without error.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Question;
import com.lanlarex.learning.bean.QuestionPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class QuestionModel
{

    /**
     * Category id sent as "cid"; null until setCid is called.
     */
    private String cid;

    private int page = 1;
    private int pagesize = 20;

    public QuestionModel()
    {
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    /**
     * Unwraps the QuestionPage to its list, so callers receive only the questions of the current
     * page.
     */
    private Observable<List<Question>> getQuestionList()
    {
        Request<QuestionPage> request = RequestBuilder
                .of(QuestionPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/ask/questionlist")
                .param("token", PreferenceUtil.getString("token"))
                .param("cid", cid)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();

        return NetworkRequester
                .INSTANCE
                .execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .map(QuestionPage::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The callback runs on each emitted list before the main-thread switch inside getQuestionList
     * takes effect downstream of it, so it should not depend on running on the main thread.
     */
    public Observable<List<Question>> refresh(Action0 onRefreshSuccess)
    {
        page = 1;
        return getQuestionList()
                .doOnNext(result -> onRefreshSuccess.call());
    }

    public Observable<List<Question>> loadMore()
    {
        // page is raised before the request is built, so the new value is sent; on failure
        // doOnError restores it, for example 3 becomes 4 and, if loading fails, back to 3.
        page++;
        return getQuestionList().doOnError(e -> page--);
    }

}
