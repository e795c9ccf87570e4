/*
 * Fetches exercise categories under a parent id and tag, and wraps each category with its children
 * in a PageCache list held by the model.
 */
package com.lanlarex.learning.data.model;

import app.cache.PageCache;

import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.ExercisesCategoryPage;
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

/**
 * 习题类型models
 */

public class ExercisesModel {

    private String pid;
    private String tag;
    /**
     * One list reused by every load; getData returns this same instance, so anyone holding it sees
     * each new result.
     */
    private List<PageCache> mData = new ArrayList<>();

    public List<PageCache> getData() {
        return mData;
    }

    /**
     * Uses the pid field, so pid and tag must be set first.
     */
    public Observable<List<PageCache>> getExercisesCategories() {
        return getExercisesCategories(pid).map(res -> wrapperResult(res));
    }

    public Observable<List<ExercisesCategory>> getExercisesCategories(String id) {
        Request<ExercisesCategoryPage> request = RequestBuilder.create(ExercisesCategoryPage.class)
                .method(Request.Method.POST)
                .url("http://learning-app.example/api/v1/cms/category")
                .addParam("token", PreferenceUtil.getString("token"))
                .addParam("pid", id)
                .addParam("tag1", tag)
                .build();
        // Here only a null response is dropped, not one with an empty payload; a category page
        // whose list is empty emits nothing.
        return NetworkRequester.INSTANCE.execute(request).filter(data -> data != null)
                .map(Response::getResult)
                .map(ExercisesCategoryPage::getList)
                .filter(list -> ValidateUtil.isNotEmpty(list))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Clears before refilling, so results never pile up across loads; null or empty input leaves
     * the list empty.
     */
    private List<PageCache> wrapperResult(List<ExercisesCategory> res) {
        mData.clear();
        if (ValidateUtil.isNotEmpty(res)) {
            for (ExercisesCategory category : res) {
                mData.add(new PageCache<>(category, category.getChild()));
            }
        }
        return mData;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
