/*
 * Binds PostDetailActivity's list and two counters and routes clicks on the comment, like and
 * share views to its onClick. The three views are kept in fields so unbind can remove their
 * listeners before clearing every reference.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class PostDetailActivity_ViewBinding<T extends PostDetailActivity> implements Unbinder {

    protected T target;

    private View commentView;

    private View praiseView;

    private View shareView;

    @UiThread
    public PostDetailActivity_ViewBinding(T target, View source) {

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mCommentTv'", TextView.class);
        target.mPraiseTv = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mPraiseTv'", TextView.class);
        this.commentView = Utils.findRequiredView(source, R.id.vw_comment, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows another too quickly, which limits
        // double taps on these actions.
        this.commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.praiseView = Utils.findRequiredView(source, R.id.vw_praise, "method 'onClick'");
        this.praiseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.shareView = Utils.findRequiredView(source, R.id.vw_share, "method 'onClick'");
        this.shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is checked before anything is cleared, so a second unbind throws and leaves
        // the field state unchanged.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerView = null;
            target.mCommentTv = null;
            target.mPraiseTv = null;
            // Listeners are removed before each view reference is dropped, so the views no longer
            // hold callbacks into the released target.
            this.commentView.setOnClickListener(null);
            this.commentView = null;
            this.praiseView.setOnClickListener(null);
            this.praiseView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.target = null;
        }
    }
}
