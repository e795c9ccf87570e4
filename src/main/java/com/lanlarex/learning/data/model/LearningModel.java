/*
 * Drives a learning screen: exercise categories under the id set with setCid, a paged article
 * list, the latest subject tests, banner ads and coin payments. Category and article responses
 * carry a TagsPage whose name_list names filter dimensions. parseTags records those names in
 * mNameList, their values in tagMap and a first menu title. Later category and article requests
 * also send tag1 and tag2 under the first one or two recorded names, so these keyed filters apply
 * only after a response has been parsed. getAll combines a category page and the subject history
 * into one LearningPage.
 */
package com.lanlarex.learning.data.model;

import android.text.TextUtils;

import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.bean.ArticlePage;
import com.lanlarex.learning.bean.Banner;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.ExercisesCategoryPage;
import com.lanlarex.learning.bean.LearningPage;
import com.lanlarex.learning.bean.SubjectHistory;
import com.lanlarex.learning.bean.TagsPage;
import com.lanlarex.learning.bean.parser.BannerListParser;
import com.lanlarex.learning.bean.parser.SubjectHistoryListParser;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;

public class LearningModel {

    private String pid; //pid means the type id
    private String tag1, tag2;
    private String mMenuTitle;
    private int page = 1, pagesize = 20;

    /**
     * Holds the tag dimension names in the order they were first seen, with no duplicates. Only
     * the first two are sent as request keys.
     */
    private List<String> mNameList = new ArrayList<>();
    /**
     * Holds the latest value list for each dimension name. A later response replaces the earlier
     * list for the same name.
     */
    private Map<String, List<String>> tagMap = new HashMap<>();
    /**
     * Replaced on every category response and null until the first one arrives.
     */
    private List<ExercisesCategory> mCurrentCategories;

    private Observable<List<Article>> getArticleList() {
        RequestBuilder<ArticlePage> builder = RequestBuilder.of(ArticlePage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/cms/article")
                .param("token", PreferenceUtil.getString("token"))
                .param("cid", pid)
                .param("tag1", tag1)
                .param("tag2", tag2)
                .param("page", page)
                .param("pagesize", pagesize);
        // Example: with mNameList ["grade", "level"], tag1 "A" and tag2 "B", this adds grade=A and
        // level=B beside the fixed tag1 and tag2 params. With only ["grade"], it adds grade=A, and
        // tag2 goes out only under its fixed key.
        if (ValidateUtil.isNotEmpty(mNameList)) {
            if (mNameList.size() >= 2) {
                builder.param(mNameList.get(0), tag1);
                builder.param(mNameList.get(1), tag2);
            } else {
                builder.param(mNameList.get(0), tag1);
            }
        }
        Request<ArticlePage> request = builder.build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .doOnNext(this::parseTags)
                .map(ArticlePage::getList)
                .filter(ValidateUtil::isNotEmpty)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<SubjectHistory>> getLastSubject() {
        Request<List<SubjectHistory>> request = RequestBuilder.create()
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/cms/tests")
                .parser(new SubjectHistoryListParser())
                .param("token", PreferenceUtil.getString("token"))
                .param("cid", 0)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up each name in name_list as a public field of the TagsPage by reflection and reads
     * the field as a list of strings. A name with no such field, or a value that is not a List,
     * throws inside the try. The error is printed, that name is skipped and the remaining names
     * are still processed. Example: name_list ["grade"] with field grade = ["G1", "G2"] sets the
     * menu title to "G1" if it was empty, adds "grade" to mNameList and maps it to that list.
     */
    private void parseTags(ArticlePage page) {
        TagsPage tagsPage = page.getTags();
        if (tagsPage != null) {
            List<String> name_list = tagsPage.getName_list();
            if (ValidateUtil.isNotEmpty(name_list)) {
                for (String nameTag : name_list) {
                    try {
                        Field field = tagsPage.getClass().getField(nameTag);
                        List<String> tagList = (List<String>) field.get(tagsPage);
                        if (ValidateUtil.isNotEmpty(tagList)) {
                            // The title comes from a tag list only while the title is still empty,
                            // so a value set with setMenuTitle or taken from an earlier response
                            // is kept.
                            if (TextUtils.isEmpty(mMenuTitle)) {
                                mMenuTitle = tagList.get(0);
                            }
                            if (!mNameList.contains(nameTag)) {
                                mNameList.add(nameTag);
                            }
                            tagMap.put(nameTag, tagList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same steps as the ArticlePage overload, applied to the TagsPage of a category response.
     */
    private void parseTags(ExercisesCategoryPage categoryPage) {
        TagsPage tagsPage = categoryPage.getTags();
        if (tagsPage != null) {
            List<String> name_list = tagsPage.getName_list();
            if (ValidateUtil.isNotEmpty(name_list)) {
                for (String nameTag : name_list) {
                    try {
                        Field field = tagsPage.getClass().getField(nameTag);
                        List<String> tagList = (List<String>) field.get(tagsPage);
                        if (ValidateUtil.isNotEmpty(tagList)) {
                            if (TextUtils.isEmpty(mMenuTitle)) {
                                mMenuTitle = tagList.get(0);
                            }
                            if (!mNameList.contains(nameTag)) {
                                mNameList.add(nameTag);
                            }
                            tagMap.put(nameTag, tagList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Spends coins with type 1 for the given tid and emits the server's string result. A response
     * without data emits nothing.
     */
    public Observable<String> coinPay(String tid) {
        Request<String> request = RequestBuilder.of(String.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/pay/spend")
                .param("token", PreferenceUtil.getString("token"))
                .param("type", 1)
                .param("tid", tid)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LearningPage> getAll() {
        // zip pairs the first category page with the first history list. If either source emits
        // nothing because its response was filtered out, no LearningPage is produced. Both sources
        // observe on the main thread, so the combiner runs there.
        return Observable.zip(
                getExercisesCategories(),
                getLastSubject(),
                new Func2<ExercisesCategoryPage, List<SubjectHistory>, LearningPage>() {
                    @Override
                    public LearningPage call(ExercisesCategoryPage categoryPage, List<SubjectHistory> subjectHistories) {
                        LearningPage learningPage = new LearningPage();
                        learningPage.setCategoryPage(categoryPage);
                        learningPage.setHistories(subjectHistories);
                        return learningPage;
                    }
                }
        );
    }

    public Observable<List<Banner>> getBannerAdv() {
        // Sends only the id 1, without the token that the other requests carry.
        Request<List<Banner>> request = RequestBuilder.create()
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/system/ad")
                .parser(new BannerListParser())
                .param("id", 1)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .map(Response::getResult)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the categories from the latest category response, or null if none has arrived yet.
     */
    public List<ExercisesCategory> getData() {
        return mCurrentCategories;
    }

    public Observable<ExercisesCategoryPage> getExercisesCategories() {
        RequestBuilder<ExercisesCategoryPage> builder = RequestBuilder.of(ExercisesCategoryPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/cms/category")
                .param("token", PreferenceUtil.getString("token"))
                .param("pid", pid);
        if (ValidateUtil.isNotEmpty(mNameList)) {
            if (mNameList.size() >= 2) {
                builder.param(mNameList.get(0), tag1);
                builder.param(mNameList.get(1), tag2);
            } else {
                builder.param(mNameList.get(0), tag1);
            }
        }
        Request<ExercisesCategoryPage> request = builder.build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .doOnNext(page -> mCurrentCategories = page.getList())
                .doOnNext(this::parseTags)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public ExercisesCategory getLastExercisesCategory() {
        // Needs a category response with at least one entry; null or empty categories throw.
        return mCurrentCategories.get(0);
    }

    public String getMenuTitle() {
        return mMenuTitle;
    }

    public List<String> getNameList() {
        return mNameList;
    }

    public String getTag1() {
        return tag1;
    }

    public Map<String, List<String>> getTagMap() {
        return tagMap;
    }

    public Observable<List<Article>> loadMore() {
        // The counter is incremented before the request is built, so after refresh the first
        // loadMore asks for page 2.
        page++;
        return getArticleList();
    }

    public Observable<List<Article>> refresh(final Action0 successAction) {
        page = 1;
        // successAction runs on the main thread for each non-empty article list that comes
        // through.
        return getArticleList().doOnNext(list -> successAction.call());
    }

    /**
     * Stores into pid, which is sent as "cid" for articles and as "pid" for categories.
     */
    public void setCid(String pid) {
        this.pid = pid;
    }

    public void setMenuTitle(String menuTitle) {
        mMenuTitle = menuTitle;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }
}
