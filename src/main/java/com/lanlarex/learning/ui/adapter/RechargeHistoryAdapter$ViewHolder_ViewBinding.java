/*
 * Finds the time and content text views of a recharge history row by id and assigns them to a
 * RechargeHistoryAdapter.ViewHolder. Unbind clears both fields and the binding, after which a
 * second unbind throws.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

/**
 * RechargeHistoryAdapter.ViewHolder 的视图绑定
 */
public class RechargeHistoryAdapter$ViewHolder_ViewBinding<T extends RechargeHistoryAdapter.ViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public RechargeHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Throws with the quoted field name if the id is missing or the view is not a TextView.
		target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
		target.mContentTv =
				Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTimeTv = null;
		target.mContentTv = null;

		this.target = null;
	}
}
