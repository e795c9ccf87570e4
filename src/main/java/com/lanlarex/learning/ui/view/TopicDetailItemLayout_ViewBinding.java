/*
 * Looks up a TopicDetailItemLayout's title and content TextViews by id and stores them in its
 * fields. unbind sets both fields back to null, and calling it a second time throws.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class TopicDetailItemLayout_ViewBinding<T extends TopicDetailItemLayout> implements Unbinder {
    protected T target;

    @UiThread
    public TopicDetailItemLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not a TextView.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a repeated call is refused here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mContentTv = null;

        this.target = null;
    }
}
