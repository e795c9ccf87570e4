/*
 * Fills a group row holder's icon, divider and title fields from the row view, and later nulls
 * them so the holder no longer references those views. Construct on the UI thread and unbind only
 * once.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class ExercisesListAdapter$GroupViewHolder_ViewBinding<T extends ExercisesListAdapter.GroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExercisesListAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is not found under source, so
    // a layout missing any of these ids fails when the holder is bound.
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mLeftIv'", ImageView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.vw_line, "field 'mLineView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIv = null;
    target.mLineView = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
