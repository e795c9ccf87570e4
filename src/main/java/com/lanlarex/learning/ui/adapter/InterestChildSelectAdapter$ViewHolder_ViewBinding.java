/*
 * Binds the selection-mark ImageView and the title TextView of an
 * InterestChildSelectAdapter.ViewHolder by id, and nulls both on unbind. The constructor throws if
 * either id is missing or has another view type. unbind throws if it is called again after it has
 * cleared target.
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

public class InterestChildSelectAdapter$ViewHolder_ViewBinding<T extends InterestChildSelectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InterestChildSelectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mSelectedIv = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectedIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectedIv = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
