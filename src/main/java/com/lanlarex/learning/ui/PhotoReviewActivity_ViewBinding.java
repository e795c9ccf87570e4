/*
 * Copies PhotoReviewActivity's pager and page indicator from the inflated layout into its fields,
 * and nulls them again on unbind.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class PhotoReviewActivity_ViewBinding<T extends PhotoReviewActivity> implements Unbinder {

    protected T target;

    @UiThread
    public PhotoReviewActivity_ViewBinding(T target, View source) {

        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mPageIndicatorTv = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicatorTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and a repeat call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mViewPager = null;
            target.mPageIndicatorTv = null;
            this.target = null;
        }
    }
}
