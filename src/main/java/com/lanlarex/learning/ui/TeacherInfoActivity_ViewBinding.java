/*
 * Binds TeacherInfoActivity's recycler, refresh layout and pay-button fields by id and sends taps
 * on the pay button to onClick. unbind clears them all and may run only once.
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
import com.syriro.core.ui.widget.SwipeRefreshLayout;

public class TeacherInfoActivity_ViewBinding<T extends TeacherInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the pay button's click listener.
   */
  private View view2131296732;

  @UiThread
  public TeacherInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The pay button is looked up once. It serves both as the mPayAskTv field, after a checked
    // cast to TextView, and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_pay_ask, "field 'mPayAskTv' and method 'onClick'");
    target.mPayAskTv = Utils.castView(view, R.id.tv_pay_ask, "field 'mPayAskTv'", TextView.class);
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mPayAskTv = null;

    view2131296732.setOnClickListener(null);
    view2131296732 = null;
  }
}
