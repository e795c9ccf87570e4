/*
 * Fills the eight view fields of a MyCommentAdapter.ViewHolder from its row view, which covers the
 * commenter, the comment and the post block. unbind nulls the same fields and the target, and can
 * run only once for each binding.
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

public class MyCommentAdapter$ViewHolder_ViewBinding<T extends MyCommentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups fail if the id is missing or the view is of another class; the quoted name
    // identifies the field.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPostSubjectTv = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'mPostSubjectTv'", TextView.class);
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoIv'", ImageView.class);
    // The post block is looked up without a cast because its field is a plain View, but it is
    // still required.
    target.mPostView = Utils.findRequiredView(source, R.id.vw_post, "field 'mPostView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mTitleTv = null;
    target.mPostSubjectTv = null;
    target.mPhotoIv = null;
    target.mPostView = null;

    this.target = null;
  }
}
