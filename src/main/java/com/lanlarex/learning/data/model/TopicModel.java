/*
 * Loads an exercise set for one category, holds it in mSubjectPage and mirrors it as JSON in a
 * file cache keyed by cid, then answers UI queries about it: resume position, answer counts,
 * correct rate and titles. getTopicListWithCache serves the cached copy when one is present and
 * otherwise fetches from the network and caches the result, and cache(last) saves progress back.
 * Every reader of mSubjectPage needs an earlier load to have emitted, because the field starts
 * null. completeNum is a separate counter fed by addCompleteNum and read by the finish dialog.
 */
package com.lanlarex.learning.data.model;

import android.text.TextUtils;

import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.bean.SubjectPage;
import com.syriro.core.BaseApplication;
import com.syriro.core.cache.FileCache;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;
import com.fennotix.volley.utils.JsonUtil;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicModel {


    private SubjectPage mSubjectPage;
    /**
     * Sent as 1 or 0 with the next topic request.
     */
    private boolean restart = false;
    private String cid;
    /**
     * A single file cache serves all loads, with entries separated per category by getCacheKey.
     */
    private FileCache mACache = FileCache.getCache(BaseApplication.gContext);
    /**
     * Starts at zero, and only addCompleteNum changes it.
     */
    private int completeNum;

    /**
     * The key depends on the current cid, so setCid must come before any cache read or write.
     */
    private String getCacheKey() {
        return "topic_cache_" + cid;
    }

    public int getCompleteNum() {

        return completeNum;
    }

    public void addCompleteNum() {
        completeNum++;
    }

    /**
     * nolist is passed through unchanged, and the overloads send an empty string. Each successful
     * load replaces mSubjectPage before the hop to the main thread.
     */
    public Observable<SubjectPage> getTopicList(String nolist) {
        Request<SubjectPage> request = RequestBuilder.create(SubjectPage.class)
                .method(Request.Method.POST)
                .url("http://app.example/api/v1/cms/question")
                .param("token", PreferenceUtil.getString("token"))
                .param("cid", cid)
                .param("restart", restart ? 1 : 0)
                .param("nolist", nolist)
                .build();

        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null && response.data != null;
        }).map(Response::getResult).doOnNext(subjectPage -> {
            this.mSubjectPage = subjectPage;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SubjectPage> getTopicList() {
        return getTopicList("");
    }

    public Observable<SubjectPage> getTopicListAndCache() {
        // The previous entry is removed before the new JSON is written, so the file holds only the
        // latest network copy.
        return getTopicList("").doOnNext(page -> {
            mACache.remove(getCacheKey());
            mACache.put(getCacheKey(), JsonUtil.toJson(page));
        });
    }

    public Observable<SubjectPage> getTopicListWithCache() {
        Observable<SubjectPage> getCache = Observable.create(new Observable.OnSubscribe<SubjectPage>() {
            @Override
            public void call(final Subscriber<? super SubjectPage> subscriber) {
                try {
                    String subjectJson = mACache.getAsString(getCacheKey());
                    // A missing or empty entry, like a parse failure caught below, completes with
                    // no value, and that makes switchIfEmpty fall back to the network.
                    if (TextUtils.isEmpty(subjectJson)) {
                        subscriber.onCompleted();
                    } else {
                        // The parsed cache also becomes the in-memory page, just as a network load
                        // would.
                        mSubjectPage = JsonUtil.fromJson(subjectJson, SubjectPage.class);
                        subscriber.onNext(mSubjectPage);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onCompleted();
                }
            }
        });

        // Both the cache read and any fallback request subscribe on the io scheduler, and results
        // are delivered on the main thread.
        return getCache.switchIfEmpty(getTopicListAndCache()). //订阅事件源的线程
                subscribeOn(Schedulers.io()).
                //观察者执行的线程
                observeOn(AndroidSchedulers.mainThread());

    }

    public void setRestart(boolean restart) {
        this.restart = restart;
    }

    public List<Subject> getData() {
        return mSubjectPage.getList();
    }

    /**
     * Returns the position of the subject whose id equals the page's last value: ids a, b, c with
     * last set to b gives 1. No match, or an empty list, gives 0.
     */
    public int getLastIndex() {
        List<Subject> subjectList = mSubjectPage.getList();
        if (ValidateUtil.isNotEmpty(subjectList)) {
            String last = mSubjectPage.getLast();
            int size = subjectList.size();
            for (int i = 0; i < size; i++) {
                if (subjectList.get(i).getId().equals(last)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public Observable<String> cache(String last) {
        // last is set at call time, but the file write happens only when the returned observable
        // is subscribed.
        mSubjectPage.setLast(last);
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    mACache.put(getCacheKey(), JsonUtil.toJson(mSubjectPage));
                    // Emits the fixed string "success" and then completes, while a write failure
                    // is passed to onError.
                    subscriber.onNext("success");
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public String getAnswerSheetTitle() {
        return getAnswerSheetTitle(mSubjectPage.getList());
    }

    /**
     * A subject counts as answered when my_answer is non-empty and result is not -1, and as right
     * when my_answer equals answer. For 10 subjects with 6 answered and 4 right, the text reads
     * 共10题，已答6题，未答4题，答对4题, with each number colored by font tags.
     */
    public String getAnswerSheetTitle(List<Subject> subjectList) {
        int all = subjectList.size();
        int answered = 0;
        int rightAnswer = 0;

        for (Subject subject : subjectList) {
            if (!TextUtils.isEmpty(subject.getMy_answer()) && subject.getResult() != -1) {
                answered++;
                if (subject.getMy_answer().equals(subject.getAnswer())) {
                    rightAnswer++;
                }
            }
        }

        return "<font color='#df000000'>" + "共" + "</font>" + "<font color='#00a0ea'>" + all + "</font>"
                + "<font color='#df000000'>" + "题，已答" + "</font>" + "<font color='#00a0ea'>" + answered + "</font>"
                + "<font color='#df000000'>" + "题，未答" + "</font>"
                + "<font color='#f34a3e'>" + (all - answered) + "</font>"
                + "<font color='#df000000'>" + "题，答对" + "</font>"
                + "<font color='#3eb78a'>" + rightAnswer + "</font>"
                + "<font color='#df000000'>" + "题" + "</font>";
    }

    /**
     * The remaining count is totalCount minus completeNum: 20 and 12 gives 8.
     */
    public String getFinishDialogContent(int totalCount, String usedTime) {
        return "<font color='#000000'>" + "还有" + "</font>" +
                "<font color='#F34A3E'>" + (totalCount - completeNum) + "</font>" +
                "<font color='#000000'>" + "道题未做,已经用时" + "</font>" +
                "<font color='#1b82d2'>" + usedTime + "</font>";
    }


    /**
     * Applies the same answered and right rules as getAnswerSheetTitle, but to the stored page.
     */
    public int getRightCount() {
        int rightCount = 0;
        List<Subject> subjectList = mSubjectPage.getList();
        for (Subject subject : subjectList) {
            if (!TextUtils.isEmpty(subject.getMy_answer()) && subject.getResult() != -1) {
                //判断回答的对错
                if (subject.getMy_answer().equals(subject.getAnswer())) {
                    //回答正确
                    rightCount++;
                }
            }
        }
        return rightCount;
    }

    public String getCorrectRate(int rightNum) {
        int totalCount = mSubjectPage.getList().size();

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

        // Float division means an empty list does not throw ArithmeticException. For example, 7
        // right out of 20 formats as 0.35.
        return df.format(rightNum * 1.0f / totalCount);
    }

    public String getSubTitle() {
        String subTitle = "";
        ExercisesCategory exercisesCategory = mSubjectPage.getCategory();
        // Without a category the result stays an empty string.
        if (exercisesCategory != null) {
            subTitle = exercisesCategory.getName();
        }
        return subTitle;
    }

    public String getTitle() {
        String title = "";
        ExercisesCategory exercisesCategory = mSubjectPage.getCategory();
        if (exercisesCategory != null) {
            // The second-to-last path segment is used, so math/algebra/linear gives algebra, while
            // a path with one segment gives that segment.
            String[] pathList = exercisesCategory.getPath().split("/");
            int pathSize = pathList.length;
            if (pathSize >= 2) {
                title = pathList[pathSize - 2];
            } else {
                title = pathList[0];
            }
        }
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Observable<String> favorite(String id, boolean favorite) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://app.example/api/v1/cms/favorite")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", id)
                .param("cancel", favorite ? 0 : 1)
                .build();

        // Only null responses are dropped here, so a response with null data still reaches
        // getResult.
        return NetworkRequester.INSTANCE.execute(request).filter(response -> {
            return response != null;
        }).map(Response::getResult).observeOn(AndroidSchedulers.mainThread());
    }

    public String getCid() {
        return cid;
    }
}
