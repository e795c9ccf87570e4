/*
 * Connects UserProfileActivity to its layout. The constructor looks up the tab layout, view pager,
 * header image and follow icon by id and assigns them to the activity's fields, failing at once if
 * any is absent or has another type. unbind sets those fields back to null and drops the target,
 * so calling it twice throws IllegalStateException.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class UserProfileActivity_ViewBinding<T extends UserProfileActivity> implements Unbinder {
    protected T target;
    @UiThread
    public UserProfileActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.navigate_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.navigate_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHeaderIv = Utils.findRequiredViewAsType(source, R.id.image_scrolling_top, "field 'mHeaderIv'", ImageView.class);
        target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mFollowIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mHeaderIv = null;
        target.mFollowIv = null;

        this.target = null;
    }
}
