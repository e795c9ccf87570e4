/*
 * Connects the share layout to WXEntryActivity. The constructor looks up the three annotated
 * views, assigns them to the target's fields, and attaches debouncing click listeners to the four
 * buttons, each forwarding to target.onClick. unbind reverses every step, nulling the fields and
 * detaching the listeners, and may run only once.
 */
package com.lanlarex.learning.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class WXEntryActivity_ViewBinding<T extends WXEntryActivity> implements
        Unbinder {
    protected T target;
    /**
     * The button views are kept only so that unbind can detach their listeners.
     */
    private View shareWeixinView;
    private View shareTimelineView;
    private View shareQzoneView;
    private View cancelView;

    @UiThread
    public WXEntryActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails on a missing id or a wrong view class, and the quoted
        // string names the field in that error.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mLayout'", LinearLayout.class);
        target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'mShareTitle'", TextView.class );
        target.mShareSubjectTv = Utils.findRequiredViewAsType(source, R.id.share_subject, "field 'mShareSubjectTv'", TextView.class);
        this.shareWeixinView = Utils.findRequiredView(source, R.id.share_weixin, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // posted through, so a quick double tap does not start two shares.
        shareWeixinView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        this.shareTimelineView = Utils.findRequiredView(source, R.id.share_timeline, "method 'onClick'");
        shareTimelineView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        this.shareQzoneView = Utils.findRequiredView(source, R.id.share_qzone, "method 'onClick'");
        shareQzoneView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        this.cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag: a second unbind finds it null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mLayout = null;
        target.mShareTitle = null;
        target.mShareSubjectTv = null;
        this.shareWeixinView.setOnClickListener(null);
        this.shareWeixinView = null;
        this.shareTimelineView.setOnClickListener(null);
        this.shareTimelineView = null;
        this.shareQzoneView.setOnClickListener(null);
        this.shareQzoneView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.target = null;
    }
}
