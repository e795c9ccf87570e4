/*
 * Butter Knife binding for CircleFragment. The constructor finds the CircleTabLayout and the
 * ViewPager under source and stores them in the fragment. unbind nulls both fields and then the
 * target, after which another unbind throws.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.CircleTabLayout;

/**
 * Binds the tab layout and the pager of CircleFragment; a missing or mistyped view throws at bind
 * time.
 */
public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The vw_tab_layout view must be a CircleTabLayout, or the lookup throws.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.vw_tab_layout, "field 'mTabLayout'", CircleTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.navigate_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
