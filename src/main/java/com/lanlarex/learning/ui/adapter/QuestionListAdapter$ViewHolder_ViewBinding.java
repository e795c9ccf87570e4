/*
 * Looks up the six views of a question list row by id and stores them in the matching fields of a
 * QuestionListAdapter.ViewHolder; unbind nulls them again and may be called only once.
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

/**
 * QuestionListAdapter.ViewHolder 的视图绑定
 */
public class QuestionListAdapter$ViewHolder_ViewBinding<T extends QuestionListAdapter.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public QuestionListAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the quoted field when the id is missing from
		// source or the view is not of the given class.
		target.mAvatarIv =
				Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
		target.mUniversityTv =
				Utils.findRequiredViewAsType(source, R.id.tv_university, "field 'mUniversityTv'",
						TextView.class);
		target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
		target.mTitleTv =
				Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
		target.mPostTv = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mPostTv'", TextView.class);
		target.mViewCountTv =
				Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mViewCountTv'",
						TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Target is nulled at the end of unbind, so a second call lands here and fails.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mAvatarIv = null;
		target.mUniversityTv = null;
		target.mNameTv = null;
		target.mTitleTv = null;
		target.mPostTv = null;
		target.mViewCountTv = null;

		this.target = null;
	}
}
