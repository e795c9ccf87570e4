/*
 * First-run guide made of a pager of three GuideFragment pages with a circle indicator. onCreate
 * binds the views, then initView creates the fragments for indexes 0 to 2, gives them to a
 * CirclePagerAdapter and links the indicator to the pager. The toolbar and swipe-back are switched
 * off, so with swipe-back disabled a sideways swipe only turns pages.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.fragment.GuideFragment;
import com.lanlarex.learning.ui.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends StatisticsActivity {

    @BindView(R.id.guide_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.guide_indicator)
    CircleIndicator mCircleIndicator;

    private void initView() {
        GuideFragment fragment1 = GuideFragment.newInstance(0);
        GuideFragment fragment2 = GuideFragment.newInstance(1);
        GuideFragment fragment3 = GuideFragment.newInstance(2);
        // The capacity of 3 matches the three pages; adding a page means another newInstance call
        // with the next index.
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        CirclePagerAdapter adapter = new CirclePagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments);
        mViewPager.setAdapter(adapter);
        // The indicator is attached after setAdapter, when the pager already holds its pages.
        mCircleIndicator.setViewPager(mViewPager);
    }

    public static void launch(Context from) {
        Intent to = new Intent(from, GuideActivity.class);
        from.startActivity(to);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is off, so a sideways swipe reaches the ViewPager and cannot close the guide.
        return false;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        ButterKnife.bind(this);
        initView();
    }
}
