/*
 * Bundles a tab's title string resource, its icon drawable resource and the Fragment shown for it.
 * All three can be replaced later through the setters.
 */
package com.lanlarex.learning.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public class FragmentInfo {
    private int mTitle;
    private int mIconResId;
    private Fragment mFragment;

    /**
     * The annotations let lint check that title is a string resource id and icon a drawable id.
     * Nothing checks them at runtime.
     */
    public FragmentInfo(@StringRes int title, @DrawableRes int icon, Fragment fragment) {
        mTitle = title;
        mIconResId = icon;
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public int getIconResId() {
        return mIconResId;
    }

    /**
     * Returns the resource id, not text, so resolve it through a Context before displaying it.
     */
    public int getTitle() {
        return mTitle;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setTitle(int title) {
        mTitle = title;
    }
}
