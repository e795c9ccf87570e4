/*
 * Loads home-screen data: the column list with type 0, the exercise categories under parent 0, and
 * posts for the column set with setColumn. Fetching the categories also picks out the first
 * category with style 100. Its id is saved in preferences under "tutor_id" and broadcast on the
 * bus, and that category is removed from the returned list. page stays at 1 because nothing in
 * this class changes it.
 */
package com.lanlarex.learning.data.model;

import com.lanlarex.learning.bean.Column;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.ExercisesCategoryPage;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostListPage;
import com.lanlarex.learning.bean.parser.ColmunListParser;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.network.NetworkRequester;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class HomeModel {

    private Column column;
    private int page = 1, pagesize = 20;

    public Observable<List<Column>> getColumn() {
        Request<List<Column>> request = RequestBuilder.create()
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/columnlist")
                .parser(new ColmunListParser())
                .param("token", PreferenceUtil.getString("token"))
                .param("type", 0)
                .build();
        // Null or empty column lists are filtered out, so the subscriber receives nothing rather
        // than an empty list.
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .filter(ValidateUtil::isNotEmpty)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mutates the list it is given and returns that same list. Only the first category with style
     * 100 is handled, because the loop breaks right after it. Example: [A style 1, B style 100, C
     * style 100] stores and posts B's id and returns [A, C]. A null or empty list comes back
     * unchanged.
     */
    private List<ExercisesCategory> getTutorId(List<ExercisesCategory> list) {
        if (ValidateUtil.isNotEmpty(list)) {
            //look for the tutor's exercise category, then get his id, remove it from the category list
            for (Iterator<ExercisesCategory> iterator = list.iterator(); iterator.hasNext(); ) {
                ExercisesCategory category = iterator.next();
                if (category.getStyle() == 100) {
                    String tutorId = category.getId();
                    PreferenceUtil.putString("tutor_id", tutorId);
                    RxBusHelper.post("tutor_id", tutorId);
                    // Removing through the iterator rather than through the list avoids a
                    // ConcurrentModificationException during the loop.
                    iterator.remove();
                    break;
                }
            }
        }
        return list;
    }

    public Observable<List<ExercisesCategory>> getExercisesCategories() {
        Request<ExercisesCategoryPage> request = RequestBuilder.of(ExercisesCategoryPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/cms/category")
                .param("token", PreferenceUtil.getString("token"))
                .param("pid", 0)
                .build();
        // Only a null response is filtered here, not null data. The tutor extraction runs before
        // observeOn, so the preference write and the bus post happen on the thread the request
        // emits on.
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null)
                .map(Response::getResult)
                .map(ExercisesCategoryPage::getList)
                .map(this::getTutorId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Post>> getPostListByColumn() {
        // column.getId() is read while the request is built, so setColumn must be called with a
        // non-null column first.
        Request<PostListPage> request = RequestBuilder.of(PostListPage.class)
                .method(Request.Method.POST)
                .url("http://api.example/api/v1/qz/articlelist")
                .param("token", PreferenceUtil.getString("token"))
                .param("id", column.getId())
                .param("group", "column")
                .param("page", page)
                .param("pagesize", pagesize)
                .build();
        return NetworkRequester.INSTANCE.execute(request)
                .filter(response -> response != null && response.data != null)
                .map(Response::getResult)
                .filter(page -> page != null)
                .map(PostListPage::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setColumn(Column column) {
        this.column = column;
    }
}
