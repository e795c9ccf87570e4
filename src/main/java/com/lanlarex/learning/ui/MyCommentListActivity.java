/*
 * Shows received and sent comments as two swipeable pages with matching tabs. initView builds one
 * tab and one adapter page per FragmentInfo, in the same order, and links the pager and the tabs
 * in both directions. The layout must be bound before initView runs.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.adapter.TabSelectedAdapter;
import com.lanlarex.learning.ui.fragment.MyReceivedCommentFragment;
import com.lanlarex.learning.ui.fragment.MySendCommentFragment;

public class MyCommentListActivity extends StatisticsActivity {

    @BindView(R.id.navigate_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.navigate_view_pager)
    ViewPager mViewPager;

    private CirclePagerAdapter mViewPagerAdapter;

    /**
     * Tapping a tab scrolls the pager to the page with the same position, animating the change.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabSelectedAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition(), true);
        }
    };

    private FragmentInfo[] getFragments() {
        // The array order sets both the tab order and the page order, so index 0 is the received
        // list and index 1 is the sent list.
        FragmentInfo[] fragmentInfos = new FragmentInfo[]{
                new FragmentInfo(R.string.my_received, -1, MyReceivedCommentFragment.newInstance()), //
                new FragmentInfo(R.string.my_send, -1, MySendCommentFragment.newInstance())
        };
        return fragmentInfos;
    }

    private void initView() {
        mToolbarLayout.setTitle(R.string.my_comment);
        FragmentInfo[] fragmentInfos = getFragments();
        mViewPagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());
        // Tabs and pages are added in the same loop, so tab i and page i always refer to the same
        // FragmentInfo.
        for (int i = 0; i < fragmentInfos.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(fragmentInfos[i].getTitle()));
            mViewPagerAdapter.addData(fragmentInfos[i].getFragment());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 3 is above the two pages, so neither fragment is destroyed when it goes off
        // screen.
        mViewPager.setOffscreenPageLimit(3);
        // Swiping updates the selected tab here, while the listener set on the next line handles
        // tab taps, so the two stay in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyCommentListActivity.class));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_comment);
        ButterKnife.bind(this);
        initView();
    }
}
