/*
 * Binds and releases the five GuideFragment views. The constructor looks up each id in the
 * inflated root and writes the view into the fragment's package-visible field. unbind nulls those
 * fields again and can run only once.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {

  protected T target;

  @UiThread
  public GuideFragment_ViewBinding(T target, View source) {
    // Kept so that unbind later clears the fields of this same fragment.
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the quoted field in the
    // error; the AsType variants also check the view's class.
    target.mBackgroundView = Utils.findRequiredView(source, R.id.layout_content,
        "field 'mBackgroundView'");
    target.mCenterIv = Utils.findRequiredViewAsType(source, R.id.iv_guide_center,
        "field 'mCenterIv'", ImageView.class);
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_guide_title,
        "field 'mTitleIv'", ImageView.class);
    target.mSubTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_guide_subtitle,
        "field 'mSubTitleIv'", ImageView.class);
    target.mUseTv = Utils.findRequiredViewAsType(source, R.id.tv_use_now, "field 'mUseTv'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so each binding supports exactly one unbind.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mBackgroundView = null;
    target.mCenterIv = null;
    target.mTitleIv = null;
    target.mSubTitleIv = null;
    target.mUseTv = null;

    this.target = null;
  }
}
