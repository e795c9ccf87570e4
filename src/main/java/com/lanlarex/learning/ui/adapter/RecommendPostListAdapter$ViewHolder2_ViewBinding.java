/*
 * Adds the cover ImageView to the shared row binding for type-2 rows, after the parent has bound
 * the common text views. Its unbind nulls the cover first and calls the parent last, since the
 * parent drops target.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class RecommendPostListAdapter$ViewHolder2_ViewBinding<T extends RecommendPostListAdapter.ViewHolder2> extends RecommendPostListAdapter$BaseViewHolder_ViewBinding<T> {
  @UiThread
  public RecommendPostListAdapter$ViewHolder2_ViewBinding(T target, View source) {
    super(target, source);

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverIv = null;

    super.unbind();
  }
}
