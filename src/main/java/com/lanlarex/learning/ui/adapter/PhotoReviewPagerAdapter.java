/*
 * Pages through a list of image strings, showing one PhotoReviewFragment for each entry. The page
 * count is zero while mData is null or empty.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.lanlarex.learning.ui.fragment.PhotoReviewFragment;
import com.syriro.core.ui.adapter.PagerDataAdapter;
import com.syriro.core.util.ValidateUtil;

public class PhotoReviewPagerAdapter extends PagerDataAdapter<String> {

    public PhotoReviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return ValidateUtil.isNotEmpty(mData) ? mData.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoReviewFragment.newInstance(mData.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as removed when the
        // data changes, so all pages are rebuilt from the new list.
        return PagerAdapter.POSITION_NONE;
    }
}
