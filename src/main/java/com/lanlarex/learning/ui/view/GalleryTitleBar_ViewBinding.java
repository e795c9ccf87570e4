/*
 * Wires a GalleryTitleBar's title text, right-hand text and back image so that a tap on any of
 * them reaches the same target.click method. The title and right button are also stored on the
 * target's fields. Each clickable view is kept in its own field, so unbind can remove its listener
 * and release it along with the target.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class GalleryTitleBar_ViewBinding<T extends GalleryTitleBar> implements Unbinder {
  protected T target;

  private View view2131296434;

  private View view2131296655;

  private View view2131296433;

  @UiThread
  public GalleryTitleBar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The id must exist in source; castView then also requires the view to be a TextView.
    view = Utils.findRequiredView(source, R.id.image_crop_title_txt, "field 'mGalleryName' and method 'click'");
    target.mGalleryName = Utils.castView(view, R.id.image_crop_title_txt, "field 'mGalleryName'", TextView.class);
    view2131296434 = view;
    // A debouncing listener discards a tap that follows another too quickly, so a double tap calls
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_go_ahead, "field 'mRightBtn' and method 'click'");
    target.mRightBtn = Utils.castView(view, R.id.text_go_ahead, "field 'mRightBtn'", TextView.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The back image gets only a listener and no field, so click must tell the three views apart
    // by the id of v.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'click'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGalleryName = null;
    target.mRightBtn = null;

    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;

    this.target = null;
  }
}
