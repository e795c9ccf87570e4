/*
 * Hosts two child pages, a hot post list and a circle list, in a ViewPager driven by a custom
 * CircleTabLayout. initView builds the pages from getFragment, loads them into a
 * CirclePagerAdapter tied to the child fragment manager, and links the tab bar and pager in both
 * directions.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.view.CircleTabLayout;
import com.syriro.core.ui.fragment.BaseFragment;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.vw_tab_layout)
    CircleTabLayout mTabLayout;
    @BindView(R.id.navigate_view_pager)
    ViewPager mViewPager;
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_circle, parent, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // A tab tap moves the pager; a pager change moves the indicator back.
        mTabLayout.setOnTabChangeListener(new CircleTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChange(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // Each call creates new page fragments; only the fragment of each FragmentInfo is used
        // here, and the array order becomes the page order.
        FragmentInfo[] fragInfoList = getFragment();
        CirclePagerAdapter adapter = new CirclePagerAdapter(getChildFragmentManager());
        for (int i = 0; i < fragInfoList.length; i++) {
            adapter.addData(fragInfoList[i].getFragment());
        }
        mViewPager.setAdapter(adapter);
        // MainActivity shows this same instance again after another tab; its pages are new, so the
        // pager must not restore the old pages' state into the new child fragment manager.
        mViewPager.setSaveEnabled(false);
        // With two pages the other one is only one position away, so a limit of 2 keeps both pages
        // alive off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The pager listener interface requires all three callbacks; only onPageSelected does
            // any work.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.switchIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index 0 is the hot post list and index 1 is the circle list, and these match pager positions
     * 0 and 1.
     */
    public FragmentInfo[] getFragment() {
        return new FragmentInfo[]{
                new FragmentInfo(R.string.hot_post, 0, HotPostListFragment.newInstance()),
                new FragmentInfo(R.string.my_circle, 0, CircleListFragment.newInstance()),
        };
    }
}
