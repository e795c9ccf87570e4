/*
 * Loads one teacher's profile together with a paged list of questions addressed to that teacher,
 * both by POST with the stored token. setCid and setAskto must be called first, because askto is
 * sent both as the question filter and as the teacher id. refresh resets paging and zips both
 * requests into one TeacherInfoPage, while loadMore fetches only the next page of questions. The
 * teacher from the last successful load is kept in mTeacher and backs getTid and getTargetPrice.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Question;
import com.lanlarex.learning.bean.QuestionPage;
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.bean.TeacherInfoPage;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;

public class TeacherInfoModel {

    private String cid;
    private String askto;
    /**
     * One-based page number, read when a question request is built, so it must be changed before
     * getQuestionList is called.
     */
    private int page = 1;
    private int pagesize = 20;
    private Teacher mTeacher;

    private Observable<List<Question>> getQuestionList() {
        Request<QuestionPage> request = RequestBuilder.create(QuestionPage.class)
                .method(Request.Method.POST)
                .url("http://app.example/api/v1/ask/questionlist")
                .param("token", PreferenceUtil.getString("token"))
                .param("cid", cid)
                .param("askto", askto)
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        // Responses with a null body or null data are dropped, so the observable then emits
        // nothing instead of failing.
        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null && response.data != null;
        }).map(Response::getResult).map(QuestionPage::getList).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Teacher> getTeacherInfo() {
        Request<Teacher> request = RequestBuilder.create(Teacher.class)
                .method(Request.Method.POST)
                .url("http://app.example/api/v1/ask/teacher")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", askto)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null && response.data != null;
        }).map(Response::getResult).doOnNext(teacher -> {
            // This side effect runs before the hop to the main thread, and storing the teacher
            // here is what lets getTid and getTargetPrice work after a load.
            this.mTeacher = teacher;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<TeacherInfoPage> request() {
        // zip emits only once both sources have emitted, so if either response is filtered out, no
        // page is produced.
        return Observable.zip(getQuestionList(), getTeacherInfo(), new Func2<List<Question>, Teacher, TeacherInfoPage>() {

            @Override
            public TeacherInfoPage call(List<Question> questions, Teacher teacher) {
                TeacherInfoPage page = new TeacherInfoPage();
                page.setQuestions(questions);
                page.setTeacher(teacher);
                return page;
            }

        });

    }

    public Observable<List<Question>> loadMore() {
        // The page is raised before the request is built so that the new number is sent, and it is
        // stepped back on error: from page 3 a failed call returns to 3, so a retry asks for 4
        // again.
        page += 1;
        return getQuestionList().doOnError(e -> page -= 1);
    }

    public Observable<TeacherInfoPage> refresh(final Action0 action) {
        page = 1;
        // The action runs for each combined page before downstream subscribers see it.
        return request().doOnNext(page -> {
            action.call();
        });
    }


    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAskto(String askto) {
        this.askto = askto;
    }

    public String getTid() {
        // Valid only after a teacher load has emitted, because mTeacher is null until then.
        return mTeacher.getId();
    }

    public int getTargetPrice() {
        // The coin value is parsed as an int, and a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(mTeacher.getCoin());
    }
}
