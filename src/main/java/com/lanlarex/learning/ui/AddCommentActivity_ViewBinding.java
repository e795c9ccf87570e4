/*
 * Extends the AbsCommentActivity binding with AddCommentActivity's input box, photo container and
 * comment image, which are looked up in source after the superclass constructor has bound its own
 * views. unbind copies target into a local before calling super.unbind, so the three fields can
 * still be nulled after the superclass has done its own clearing.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class AddCommentActivity_ViewBinding<T extends AddCommentActivity> extends AbsCommentActivity_ViewBinding<T> {
  @UiThread
  public AddCommentActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mInputEditTv = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mInputEditTv'", EditText.class);
    // mShowPicLayout is typed as a plain View, so no cast is needed, but the id must still be
    // present in the layout.
    target.mShowPicLayout = Utils.findRequiredView(source, R.id.layout_pic, "field 'mShowPicLayout'");
    target.mCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mCommentIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mInputEditTv = null;
    target.mShowPicLayout = null;
    target.mCommentIv = null;
  }
}
