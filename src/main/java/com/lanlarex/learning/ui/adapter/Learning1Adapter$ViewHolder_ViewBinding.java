/*
 * Fills the logo, title and description fields of a Learning1Adapter.ViewHolder from its row view,
 * and clears them again in unbind.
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

public class Learning1Adapter$ViewHolder_ViewBinding<T extends Learning1Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Learning1Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed. The quoted name identifies the field if the view is
    // missing or is of another class.
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogoIv = null;
    target.mTitleTv = null;
    target.mDescTv = null;

    this.target = null;
  }
}
