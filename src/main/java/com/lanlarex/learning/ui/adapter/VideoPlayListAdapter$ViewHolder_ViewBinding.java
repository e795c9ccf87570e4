/*
 * Binds a VideoPlayListAdapter row holder's cover, title text, read count and time views by id,
 * and nulls them on unbind.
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

public class VideoPlayListAdapter$ViewHolder_ViewBinding<T extends VideoPlayListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout or has the wrong view class.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mReadCountTv = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mReadCountTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverIv = null;
    target.mContentTv = null;
    target.mReadCountTv = null;
    target.mTimeTv = null;

    this.target = null;
  }
}
