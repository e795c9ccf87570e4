/*
 * Builds one BannerFragment per Banner in mData for a view pager. The count falls to 0 when the
 * data is null or empty.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanlarex.learning.bean.Banner;
import com.lanlarex.learning.ui.fragment.BannerFragment;
import com.syriro.core.ui.adapter.PagerDataAdapter;
import com.syriro.core.util.ValidateUtil;

public class BannerAdapter extends PagerDataAdapter<Banner> {

    public BannerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return ValidateUtil.isNotEmpty(mData) ? mData.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // Index i is wrapped by the list size; with 3 banners, i = 4 gives banner 1. This runs
        // only when the count is above zero, since an empty list would divide by zero.
        return BannerFragment.newInstance(mData.get(i % mData.size()));
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the new
        // data.
        return POSITION_NONE;
    }
}
