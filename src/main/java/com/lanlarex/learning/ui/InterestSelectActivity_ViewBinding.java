/*
 * Butter Knife binding that fills the activity's three view fields from the inflated layout and
 * clears them again. The constructor fails if any of the ids is missing or has another type.
 * unbind may run only once; a second call throws.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.fennotix.tagview.TagView;

public class InterestSelectActivity_ViewBinding<T extends InterestSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InterestSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMasterRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_master, "field 'mMasterRecyclerView'", RecyclerView.class);
    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_child, "field 'mChildRecyclerView'", RecyclerView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tv_tag_group, "field 'mTagView'", TagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMasterRecyclerView = null;
    target.mChildRecyclerView = null;
    target.mTagView = null;

    this.target = null;
  }
}
