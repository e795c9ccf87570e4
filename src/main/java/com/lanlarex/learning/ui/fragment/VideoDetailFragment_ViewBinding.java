/*
 * Binds the title and content text views of VideoDetailFragment to the inflated layout and clears
 * them in unbind, which throws if the bindings were already cleared.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class VideoDetailFragment_ViewBinding<T extends VideoDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in the layout as TextViews, or the lookup throws an exception naming the
    // field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mContentTv = null;

    this.target = null;
  }
}
