/*
 * Keeps the current choice question, turns selected option indices and answer keys into
 * comma-separated strings, and posts answers and notes for a question.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.ui.view.SingleChoiceLayout;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择题模块数据模型
 */

public class ChoiceModel {

    private Subject mSubject;

    /**
     * Sends the joined answer string for one question; responses with no payload are dropped.
     */
    public Observable<String> answer(String subjectId, String answer) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/cms/answer")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", subjectId)
                .addParam("answer", answer)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sorts the caller's list in place, then joins the numbers with commas: [2, 0] becomes "0,2",
     * and an empty list gives an empty string.
     */
    public String getMyAnswer(List<Integer> myAnswer) {
        int size = myAnswer.size();
        Collections.sort(myAnswer);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(myAnswer.get(i));
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Same order and separator as getMyAnswer, but each index is replaced by the entry at that
     * index in SingleChoiceLayout.alphabet; an index beyond that array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getMyAnswerEn(List<Integer> myAnswer) {
        int size = myAnswer.size();
        Collections.sort(myAnswer);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(SingleChoiceLayout.alphabet[myAnswer.get(i)]);
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Each key entry must be a decimal index string, or Integer.parseInt throws
     * NumberFormatException; unlike the answer methods, the entries keep the order given.
     */
    public String getRightKey(String[] key) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = key.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(SingleChoiceLayout.alphabet[Integer.parseInt(key[i])]);
            if (i < length - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    public Subject getSubject() {
        return mSubject;
    }

    /**
     * Same request shape as answer, posting the note text to the note endpoint.
     */
    public Observable<String> noteSubmit(String subjectId, String note) {
        Request<String> request = RequestBuilder.create(String.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/cms/note")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("id", subjectId)
                .addParam("note", note)
                .build();
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null && data.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setSubject(Subject subject) {
        mSubject = subject;
    }
}
