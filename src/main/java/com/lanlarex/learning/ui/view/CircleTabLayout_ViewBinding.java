/*
 * Wires up a CircleTabLayout by assigning its two labels and two indicators by id and routing
 * clicks on both tab areas to its onClick. The two click views are kept in fields, so unbind can
 * detach their listeners as well as null the target's fields.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class CircleTabLayout_ViewBinding<T extends CircleTabLayout> implements Unbinder {
  protected T target;

  private View view2131296829;

  private View view2131296830;

  @UiThread
  public CircleTabLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTab1Tv = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'mTab1Tv'", TextView.class);
    target.mTab2Tv = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'mTab2Tv'", TextView.class);
    target.mIndicator1 = Utils.findRequiredView(source, R.id.vw_indicator_1, "field 'mIndicator1'");
    target.mIndicator2 = Utils.findRequiredView(source, R.id.vw_indicator_2, "field 'mIndicator2'");
    view = Utils.findRequiredView(source, R.id.vw_tab1, "method 'onClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vw_tab2, "method 'onClick'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null. Detaching both click listeners stops
    // later taps from calling onClick on the released target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab1Tv = null;
    target.mTab2Tv = null;
    target.mIndicator1 = null;
    target.mIndicator2 = null;

    view2131296829.setOnClickListener(null);
    view2131296829 = null;

    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
