/*
 * Fills the view fields of an InterestListAdapter.ViewHolder from its row view and later clears
 * them. The constructor looks up each view by resource id inside the source view and assigns it,
 * cast to its expected class, to the matching holder field. unbind then sets the same fields and
 * the stored target back to null. Construction must come before unbind, and unbind works only
 * once.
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
import com.lanlarex.learning.ui.view.TagLayout;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;

public class InterestListAdapter$ViewHolder_ViewBinding<T extends InterestListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public InterestListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id, or a view of another class, makes
    // construction fail, and the quoted field name identifies the field in that failure.
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentIv'", DynamicHeightImageView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.vw_tag, "field 'mTagLayout'", TagLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mEssenceIv = Utils.findRequiredViewAsType(source, R.id.iv_essence, "field 'mEssenceIv'", ImageView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
    target.mReadCountTv = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mReadCountTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is already null, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentIv = null;
    target.mTagLayout = null;
    target.mAvatarIv = null;
    target.mEssenceIv = null;
    target.mCommentCountTv = null;
    target.mReadCountTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
    target.mNameTv = null;

    this.target = null;
  }
}
