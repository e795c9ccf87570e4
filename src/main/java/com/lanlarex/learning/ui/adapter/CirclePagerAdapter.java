/*
 * Serves a fixed list of fragments held in mData, with page i being the i-th fragment. mData must
 * be set before the pager asks for the count.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syriro.core.ui.adapter.PagerDataAdapter;

public class CirclePagerAdapter extends PagerDataAdapter<Fragment> {

    public CirclePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mData.get(i);
    }
}
