/*
 * Describes one main-screen tab as a title string resource, an icon drawable resource and its
 * Fragment. values() builds the four tabs in the order home, interest, circle and mine, and the
 * setters let a caller swap any part of a tab afterwards.
 */
package com.lanlarex.learning.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.fragment.CircleFragment;
import com.lanlarex.learning.ui.fragment.HomeFragment;
import com.lanlarex.learning.ui.fragment.MineFragment;
import com.lanlarex.learning.ui.fragment.TutorFragment;

public class MainFragment {
    private int mTitle;
    private int mIconResId;
    private Fragment mFragment;

    public MainFragment(@StringRes int title, @DrawableRes int icon, Fragment fragment) {
        mTitle = title;
        mIconResId = icon;
        mFragment = fragment;
    }
    
    /**
     * Each call creates new Fragment instances, so keep the returned array rather than calling it
     * again. A second call gives separate fragments from any already shown.
     */
    public static MainFragment[] values(){
        return new MainFragment[]{
                new MainFragment(R.string.home_page, R.drawable.tab_item_home_page, new HomeFragment()),
                new MainFragment(R.string.interest, R.drawable.tab_item_interest, new TutorFragment()),
                new MainFragment(R.string.circle, R.drawable.tab_item_circle, new CircleFragment()),
                new MainFragment(R.string.mine, R.drawable.tab_item_mine, new MineFragment()),};
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public int getIconResId() {
        return mIconResId;
    }

    /**
     * Returns the string resource id, not the title text.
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
