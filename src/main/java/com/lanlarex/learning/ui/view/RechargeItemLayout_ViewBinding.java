/*
 * Binds RechargeItemLayout's two background views and three text fields to the views with matching
 * ids in source, and sets them to null in unbind.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class RechargeItemLayout_ViewBinding<T extends RechargeItemLayout> implements Unbinder {

    protected T target;

    @UiThread
    public RechargeItemLayout_ViewBinding(T target, View source) {
        this.target = target;

        // The two layout views only have to exist; the three text fields must also be TextViews.
        target.mTopLayout = Utils.findRequiredView(source, R.id.vw_top_layout, "field 'mTopLayout'");
        target.mBottomLayout = Utils.findRequiredView(source, R.id.vw_bottom_layout, "field 'mBottomLayout'");
        target.mGoldCountTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold_count, "field 'mGoldCountTv'", TextView.class);
        target.mFreeGoldCountTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_free, "field 'mFreeGoldCountTv'", TextView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'mMoneyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: target is set to null at the end, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the tile's references to the bound views.
        target.mTopLayout = null;
        target.mBottomLayout = null;
        target.mGoldCountTv = null;
        target.mFreeGoldCountTv = null;
        target.mMoneyTv = null;

        this.target = null;
    }

}
