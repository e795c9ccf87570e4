/*
 * Connects AbsTopicActivity's view fields and click handler to the inflated layout. The
 * constructor looks up view_pager and tv_favorite into the target's fields and attaches debouncing
 * click listeners to tv_favorite, iv_pre, iv_next and tv_answer_sheet, all routed to
 * target.onClick. Each clicked view is kept in its own field so unbind can detach its listener
 * later. unbind clears the fields, listeners and target, and a second call throws
 * IllegalStateException.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class AbsTopicActivity_ViewBinding<T extends AbsTopicActivity> implements Unbinder {
  protected T target;

  private View view2131296707;

  private View view2131296477;

  private View view2131296474;

  private View view2131296679;

  @UiThread
  public AbsTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail when the id is missing from source, so the layout must contain
    // every one of these views.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // tv_favorite is both a bound field and a click source, so one lookup serves both the cast
    // into mFavoriteTv and the listener.
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'mFavoriteTv' and method 'onClick'");
    target.mFavoriteTv = Utils.castView(view, R.id.tv_favorite, "field 'mFavoriteTv'", TextView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClick'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_sheet, "method 'onClick'");
    view2131296679 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mFavoriteTv = null;

    // Listeners are removed and the view references dropped, so the views no longer call back into
    // the activity after unbinding.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;

    this.target = null;
  }
}
