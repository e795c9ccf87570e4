/*
 * Builds a three-tab screen listing the logged-in user's posts, with each tab backed by a list
 * fragment created for the current uid. initView pairs each FragmentInfo with a custom tab view
 * and a pager page at the same index, then links the TabLayout and ViewPager both ways so a swipe
 * or a tap moves the other. Two RxBus subscriptions later write counts into the custom views of
 * tabs 1 and 2. That is why getFragments' array order, the tab order and the hardcoded tab indices
 * must stay in step.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.adapter.TabSelectedAdapter;
import com.lanlarex.learning.ui.fragment.MyAllPostListFragment;
import com.lanlarex.learning.ui.fragment.MyPostAdoptListFragment;
import com.lanlarex.learning.ui.fragment.MyPostRecommendListFragment;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.util.ErrorLogUtils;

import rx.android.schedulers.AndroidSchedulers;

public class MyPostListActivity extends StatisticsActivity {
    @BindView(R.id.navigate_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.navigate_view_pager)
    ViewPager mViewPager;

    private CirclePagerAdapter mViewPagerAdapter;

    /**
     * Drives the pager from a tap. The page index equals the tab index because tabs and pages are
     * added in the same loop.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabSelectedAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            mViewPager.setCurrentItem(position, true);
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyPostListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_post);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Fragment order here sets the tab order. All three fragments get the uid read once from
     * LoginManager, so every tab lists the same user's posts.
     */
    private FragmentInfo[] getFragments() {

        FragmentInfo[] fragments = new FragmentInfo[3];
        String uid = LoginManager.getInstance().getUid();

        fragments[0] = new FragmentInfo(R.string.my_post_all, -1, MyAllPostListFragment.newInstance(uid));
        fragments[1] = new FragmentInfo(R.string.my_post_recommend, -1, MyPostRecommendListFragment.newInstance(uid));
        fragments[2] = new FragmentInfo(R.string.my_post_adopt, -1, MyPostAdoptListFragment.newInstance(uid));

        return fragments;
    }

    private void initView() {
        mToolbarLayout.setTitle(R.string.my_post);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FragmentInfo[] fragments = getFragments();

        mViewPagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());

        // Tab 0 inflates a layout whose root is the TextView itself. The other tabs inflate a
        // layout holding a tv_title and the tv_count the bus handlers write to, so only tabs 1 and
        // 2 can show a count.
        for (int i = 0; i < fragments.length; i++) {
            View tabIndicator;
            if (i == 0) {
                tabIndicator = inflater.inflate(R.layout.vw_my_post_all_tab, null, false);
                ((TextView)tabIndicator).setText(fragments[i].getTitle());
            } else {
                tabIndicator = inflater.inflate(R.layout.vw_my_post_other_tab, null, false);
                ((TextView)tabIndicator.findViewById(R.id.tv_title)).setText(fragments[i].getTitle());
            }
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(tabIndicator);
            mTabLayout.addTab(tab);

            mViewPagerAdapter.addData(fragments[i].getFragment());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit equal to the page count, 3 here, keeps every fragment alive instead of
        // rebuilding it when the user swipes away.
        mViewPager.setOffscreenPageLimit(fragments.length);
        // Keeps the selected tab in sync when the user swipes the pager; the tab listener below
        // covers the opposite direction.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);

        // Each received Integer is shown as text in the tv_count of a fixed tab index. For
        // example, a value of 4 on "post_recommend_num" sets tab 1's count to "4". Delivery is
        // moved to the main thread before the view is touched.
        RxBusHelper.observe(this, "post_recommend_num", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    TextView countTv = (TextView)mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_count);
                    countTv.setText(String.valueOf(integer));
                }, ErrorLogUtils::log);

        RxBusHelper.observe(this, "post_adopt_num", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    TextView countTv = (TextView)mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_count);
                    countTv.setText(String.valueOf(integer));
                }, ErrorLogUtils::log);
    }
}
