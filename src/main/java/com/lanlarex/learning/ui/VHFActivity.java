/*
 * Shows a practice screen with two swipeable tabs, error ranking and collection ranking, each a
 * fragment built from the "cid" extra passed to launch. initView builds a text tab and a pager
 * page for each FragmentInfo. It then measures the first tab's title to set the indicator margin.
 * Finally it links pager swipes and tab taps so each follows the other.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.adapter.TabSelectedAdapter;
import com.lanlarex.learning.ui.fragment.CollectionRankingFragment;
import com.lanlarex.learning.ui.fragment.ErrorRankingFragment;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewClickUtil;

public class VHFActivity extends StatisticsActivity {

    @BindView(R.id.navigate_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.navigate_view_pager)
    ViewPager mViewPager;

    protected static final String KEY_PARAMS_CID = "cid";

    private CirclePagerAdapter mViewPagerAdapter;

    public static void launch(Context context, String cid) {
        Intent intent = new Intent(context, VHFActivity.class);
        intent.putExtra(KEY_PARAMS_CID, cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_post);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        mToolbarLayout.setTitle(R.string.practice);
        FragmentInfo fragmentInfo[] = getFragments();

        mViewPagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < fragmentInfo.length; i++) {
            // Every tab here uses the layout whose root is a TextView, which the margin code below
            // casts back.
            TextView childItemTitle = (TextView) inflater.inflate(R.layout.vw_my_post_all_tab, null, false);
            childItemTitle.setText(fragmentInfo[i].getTitle());
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(childItemTitle));
            mViewPagerAdapter.addData(fragmentInfo[i].getFragment());
        }

        // Centers the indicator under the first title. For example, a 1080 px screen with 2 tabs
        // gives tabWidth 540, and a 100 px title gives alignMargin 220 px. The margin passed is
        // pxToDp(220) - 10, in dp.
        TextView customTextView = (TextView) mTabLayout.getTabAt(0).getCustomView();
        // Depends on the loop above having added the tabs. The width is measured in pixels with
        // the TextView's own paint.
        String firstTabTitle = customTextView.getText().toString();
        float textWidth = customTextView.getPaint().measureText(firstTabTitle); // 获取第一个tab的标题占用的宽度
        // Integer division that treats the tabs as sharing the screen width equally. A tab count
        // of zero would make it throw.
        int tabWidth = ResourceUtils.getScreenWidth() / mTabLayout.getTabCount(); // 获取平均占用的宽度
        int alignMargin = (int) ((tabWidth - textWidth) / 2);
        // Posted, so it runs later on the UI thread rather than during this setup. The converted
        // dp value is reduced by 10 before it is applied.
        mTabLayout.post(() -> ViewClickUtil.setIndicatorMargin(mTabLayout,ResourceUtils.pxToDp(alignMargin) - 10));

        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of three covers both pages, so neither fragment is destroyed when swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    private FragmentInfo[] getFragments() {
        FragmentInfo[] fragmentInfo = new FragmentInfo[2];
        // A missing extra gives null, which is passed to both fragments unchanged.
        String cid = getIntent().getStringExtra(KEY_PARAMS_CID);
        fragmentInfo[0] = new FragmentInfo(R.string.error_ranking, -1, ErrorRankingFragment.newInstance(cid));
        fragmentInfo[1] = new FragmentInfo(R.string.collection_ranking, -1, CollectionRankingFragment.newInstance(cid));
        return fragmentInfo;
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabSelectedAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Smooth-scrolls the pager to the tapped tab's position.
            mViewPager.setCurrentItem(tab.getPosition(), true);
        }
    };

}
