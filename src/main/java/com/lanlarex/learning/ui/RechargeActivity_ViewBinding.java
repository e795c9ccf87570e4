/*
 * Binds the grid and coin label of RechargeActivity and routes clicks on the recharge button to
 * its recharge method through a debouncing listener. unbind clears both fields, detaches the
 * listener and may run only once.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.RechargeGridLayout;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRechargeGridLayout = Utils.findRequiredViewAsType(source, R.id.recharge_grid, "field 'mRechargeGridLayout'", RechargeGridLayout.class);
    target.mCoinTv = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mCoinTv'", TextView.class);
    rechargeView = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two orders.
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRechargeGridLayout = null;
    target.mCoinTv = null;

    // Detaching the listener stops a later click from calling into an unbound activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
