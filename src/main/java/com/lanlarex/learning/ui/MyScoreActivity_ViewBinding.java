/*
 * Copies the three views that MyScoreActivity annotates with @BindView from the inflated layout
 * into its fields. unbind clears them again.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class MyScoreActivity_ViewBinding<T extends MyScoreActivity> implements Unbinder {

    protected T target;

    @UiThread
    public MyScoreActivity_ViewBinding(T target, View source) {

        this.target = target;

        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
        target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelTv'", TextView.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mAvatarIv = null;
            target.mLevelTv = null;
            target.mScoreTv = null;
            this.target = null;
        }
    }
}
