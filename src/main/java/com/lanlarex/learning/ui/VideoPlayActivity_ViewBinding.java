/*
 * ButterKnife binding for VideoPlayActivity: the constructor finds the root, tab and pager views
 * in the source view and assigns them to the activity's fields, requiring each to exist and have
 * the right type. unbind nulls those fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.navigate_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.navigate_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
