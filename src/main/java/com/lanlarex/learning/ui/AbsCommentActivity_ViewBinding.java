/*
 * Fills the three view fields of an AbsCommentActivity and routes clicks on iv_delete and
 * vw_select_pic to its onClick, which tells them apart by view id. unbind reverses this: it clears
 * the fields, detaches both listeners and forgets the target.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class AbsCommentActivity_ViewBinding<T extends AbsCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131296459;

  private View view2131296826;

  @UiThread
  public AbsCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout,
    // naming the field or method from the description string.
    target.mInputEditTv = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mInputEditTv'", EditText.class);
    target.mShowPicLayout = Utils.findRequiredView(source, R.id.layout_pic, "field 'mShowPicLayout'");
    target.mCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mCommentIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vw_select_pic, "method 'onClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputEditTv = null;
    target.mShowPicLayout = null;
    target.mCommentIv = null;

    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;

    this.target = null;
  }
}
