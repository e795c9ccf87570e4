/*
 * The constructor stores the target and fills its one view field, and unbind nulls it again.
 * unbind may run only once per binding.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.syriro.core.ui.widget.ClipSquareImageView;

/**
 * Binds ClipImageActivity's mImageView (id image_view). The lookup throws at bind time if the
 * layout lacks it.
 */
public class ClipImageActivity_ViewBinding<T extends ClipImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClipImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ClipSquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the reference lets the image view be garbage collected while the activity object
    // lives on.
    target.mImageView = null;

    this.target = null;
  }
}
