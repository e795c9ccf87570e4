/*
 * Holds the item list behind a fragment state pager and offers add, replace and clear operations
 * on it; the page count is the list size, and the list stays null until the first add or set call.
 */
package com.syriro.core.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syriro.core.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class PagerDataAdapter<T> extends FragmentStatePagerAdapter {

    /**
     * May be null, or may be the very list a caller passed in, so outside edits to that list show
     * up here.
     */
    protected List<T> mData;

    public PagerDataAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * add data
     */
    public void addData(T obj) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (!mData.contains(obj)) {
            mData.add(obj);
        }
    }

    /**
     * add data list
     */
    public void addData(List<T> list) {

        if (mData == null)
            mData = list;
        else if (list != null) {
            // Removing before adding moves repeated items to the end in the new order, e.g. [a, b,
            // c] plus [b, d] gives [a, c, b, d].
            mData.removeAll(list);
            mData.addAll(list);
        }
    }

    /**
     * clear all data
     */
    public void clear() {

        if (mData != null)
            mData.clear();
    }

    @Override
    public int getCount() {
        return ValidateUtil.isNotEmpty(mData) ? mData.size() : 0;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    /**
     * set data
     */
    public void setData(List<T> data) {
        if (mData != null) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        } else {
            mData = data;
        }
    }
}
