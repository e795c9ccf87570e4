/*
 * Pages through a ready list of subjects handed over in the intent, without loading anything.
 * launch packs the subjects as a parcelable list, together with a toolbar title and a starting
 * page. refresh builds the pager from that list and opens it at the given page. reset wipes every
 * recorded answer and goes back to the first page.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.data.model.TopicModel;
import com.lanlarex.learning.ui.adapter.TopicPagerAdapter;
import com.syriro.core.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicNativeActivity extends AbsTopicActivity<TopicModel> {

    private static final String KEY_PARAMS_TITLE = "params_title";
    private static final String KEY_PARAMS_CONTENT = "params_content";
    private static final String KEY_PARAMS_PAGE_INDEX = "params_index";

    public static void launch(final Context context, final ArrayList<Subject> list, final String title,
                              final int index) {
        final Intent intent = new Intent(context, TopicNativeActivity.class);
        intent.putParcelableArrayListExtra(KEY_PARAMS_CONTENT, list);
        intent.putExtra(KEY_PARAMS_TITLE, title);
        intent.putExtra(KEY_PARAMS_PAGE_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbarLayout.inflateMenu(R.menu.menu_reset);
        final Intent intent = getIntent();
        mToolbarLayout.getToolBar().setTitle(intent.getStringExtra(KEY_PARAMS_TITLE));
    }

    @Override
    protected void refresh() {
        mAdapter = new TopicPagerAdapter(getSupportFragmentManager(), false);
        // This list is the one set on the adapter, so reset and getCurrentData work on these same
        // Subject objects.
        final List<Subject> list = getIntent().getParcelableArrayListExtra(KEY_PARAMS_CONTENT);
        mAdapter.setData(list);
        mViewPager.setAdapter(mAdapter);
        // Falls back to page 0 when no index extra was passed.
        currentIndex = getIntent().getIntExtra(KEY_PARAMS_PAGE_INDEX, 0);
        mViewPager.setCurrentItem(currentIndex);
        // The check keeps an empty list from reaching list.get.
        if (ValidateUtil.isNotEmpty(list)) {
            showFavoriteView(list.get(currentIndex));
        }
    }

    @Override
    protected void reset() {
        for (final Subject subject : mAdapter.getData()) {
            subject.setMy_answer(null);
        }
        // Clearing my_answer changes the Subjects in place, so the adapter is notified of the
        // change before the pager jumps back to page 0.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected Subject getCurrentData() {
        return mAdapter.getData().get(currentIndex);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }
}
