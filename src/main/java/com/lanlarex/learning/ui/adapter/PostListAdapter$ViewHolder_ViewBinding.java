/*
 * Looks up the eight views of a post list row by id and stores them in the matching fields of a
 * PostListAdapter.ViewHolder, and unbind clears them again. The constructor has to run before the
 * holder's fields are read, and unbind may be called only once per binding.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

/**
 * PostListAdapter.ViewHolder 的视图绑定
 */
public class PostListAdapter$ViewHolder_ViewBinding<T extends PostListAdapter.ViewHolder> implements Unbinder {
	/**
	 * The holder being filled; unbind sets it to null, which marks the binding as cleared.
	 */
	protected T target;

	@UiThread
	public PostListAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the quoted field when the id is absent from
		// source or the view has another type, so a layout mismatch fails here rather than as a
		// null field later.
		target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
		target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
		target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
		target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
		target.mViewCountTv = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mViewCountTv'", TextView.class);
		target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
		target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Target is nulled at the end of unbind, so a second call fails here instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mAvatarIv = null;
		target.mNameTv = null;
		target.mTimeTv = null;
		target.mTitleTv = null;
		target.mCoverIv = null;
		target.mViewCountTv = null;
		target.mCommentCountTv = null;
		target.mTagLayout = null;

		this.target = null;
	}
}
