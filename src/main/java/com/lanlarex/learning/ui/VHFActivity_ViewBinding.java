/*
 * Wires VHFActivity's tab strip and pager fields from the source view at construction; unbind
 * clears both and then releases the activity, after which further unbind calls throw.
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

/**
 * Binds the tab layout and the pager of VHFActivity; a missing or mistyped view throws at bind
 * time.
 */
public class VHFActivity_ViewBinding<T extends VHFActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VHFActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.navigate_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // Reached only when the tab layout lookup succeeded.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.navigate_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // Nulling target last is what makes the guard above reject a second unbind.
    this.target = null;
  }
}
