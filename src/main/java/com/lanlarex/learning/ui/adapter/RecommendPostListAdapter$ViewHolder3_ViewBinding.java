/*
 * Extends the shared row binding for type-3 rows with the image grid, bound by id after the six
 * common text views. Unbinding clears the grid field while target is still set, then hands over to
 * the parent, which nulls the rest and target itself.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.ImageGridLayout;

public class RecommendPostListAdapter$ViewHolder3_ViewBinding<T extends RecommendPostListAdapter.ViewHolder3> extends RecommendPostListAdapter$BaseViewHolder_ViewBinding<T> {
  @UiThread
  public RecommendPostListAdapter$ViewHolder3_ViewBinding(T target, View source) {
    super(target, source);

    target.mImageGridLayout = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'mImageGridLayout'", ImageGridLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageGridLayout = null;

    super.unbind();
  }
}
