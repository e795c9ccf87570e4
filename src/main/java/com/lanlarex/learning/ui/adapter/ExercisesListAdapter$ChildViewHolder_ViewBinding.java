/*
 * Looks up the title text and the two divider views of an exercise child row and stores them in
 * the holder's fields, then clears them again on unbind. The constructor runs on the UI thread
 * before the holder is used, and unbind may be called only once.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class ExercisesListAdapter$ChildViewHolder_ViewBinding<T extends ExercisesListAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExercisesListAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.vw_line, "field 'mLineView'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.vw_bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mLineView = null;
    target.mBottomLine = null;

    this.target = null;
  }
}
