/*
 * Looks up the avatar, name, three count labels and follow icon of a fans-or-follows row and
 * writes them into the holder, then nulls all six on unbind so the holder stops referencing the
 * row's views. Construct on the UI thread; unbind works once and throws if called again.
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

public class FansAndFollowListAdapter$ViewHolder_ViewBinding<T extends FansAndFollowListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FansAndFollowListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent, and the
    // AsType calls also fail if the found view cannot be cast to the given class.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mFollowNumTv = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mFollowNumTv'", TextView.class);
    target.mFansNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mFansNumTv'", TextView.class);
    target.mPostNumTv = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mPostNumTv'", TextView.class);
    target.mFollowIv = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mFollowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mFollowNumTv = null;
    target.mFansNumTv = null;
    target.mPostNumTv = null;
    target.mFollowIv = null;

    this.target = null;
  }
}
