/*
 * Binds ProfileItemLayout's image and text fields to the views with matching ids in source, and
 * clears them again in unbind.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class ProfileItemLayout_ViewBinding<T extends ProfileItemLayout> implements Unbinder {

    protected T target;

    @UiThread
    public ProfileItemLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife fails here if either view is missing or has the wrong type.
        target.mTopIv = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mTopIv'", ImageView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopIv = null;
        target.mContentTv = null;

        this.target = null;
    }

}
