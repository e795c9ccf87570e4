/*
 * Binds the type-1 row: the parent constructor first fills the six shared text views, then the
 * content image is looked up by id. unbind clears that image before calling the parent, which
 * nulls target, so this field has to be cleared first.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;

public class RecommendPostListAdapter$ViewHolder1_ViewBinding<T extends RecommendPostListAdapter.ViewHolder1> extends RecommendPostListAdapter$BaseViewHolder_ViewBinding<T> {
  @UiThread
  public RecommendPostListAdapter$ViewHolder1_ViewBinding(T target, View source) {
    super(target, source);

    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentIv'", DynamicHeightImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentIv = null;

    super.unbind();
  }
}
