/*
 * Wires a HomeListAdapter.ViewHolder's logo, title and description fields to views found by id in
 * its item view, and nulls them again on unbind. The constructor fills the target, and unbind
 * works once: it clears the target, so a second call throws IllegalStateException.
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

public class HomeListAdapter$ViewHolder_ViewBinding<T extends HomeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is of another class; the quoted field
    // name labels that error.
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogoIv = null;
    target.mTitleTv = null;
    target.mDescTv = null;

    this.target = null;
  }
}
