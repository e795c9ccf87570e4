/*
 * ButterKnife binding for GuideActivity. The constructor finds the view pager and the circle
 * indicator in the source view and assigns them to the activity's fields. unbind clears both
 * fields and drops the target, so a second call fails.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.CircleIndicator;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted field name is used in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because the first unbind sets target to null, a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mViewPager = null;
        target.mCircleIndicator = null;

        this.target = null;
    }
}
