/*
 * Binds the logo, title, description, arrow and follow views of a circle row to a
 * CircleChildListAdapter.ViewHolder. ButterKnife's required lookup throws if any id is missing or
 * the view has the wrong type. unbind() clears all five fields and the target, so it may be called
 * only once.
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

public class CircleChildListAdapter$ViewHolder_ViewBinding<T extends CircleChildListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CircleChildListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    target.mArrowMoreIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow_more, "field 'mArrowMoreIv'", ImageView.class);
    target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mFollowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLogoIv = null;
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mArrowMoreIv = null;
    target.mFollowIv = null;

    this.target = null;
  }
}
