/*
 * Connects SettingsActivity's annotated fields to the views in its layout and wires the logout
 * item's click to onLogout; unbind reverses both. The constructor fills the six MasterItemView
 * fields by id and keeps the logout view in a field so its listener can be removed later. unbind
 * may run only once.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.syriro.core.ui.widget.MasterItemView;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the logout view only so that unbind can detach its click listener.
   */
  private View view2131296444;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not a MasterItemView.
    target.mClearCacheItemView = Utils.findRequiredViewAsType(source, R.id.item_clear_cache, "field 'mClearCacheItemView'", MasterItemView.class);
    target.mCheckUpdateItemView = Utils.findRequiredViewAsType(source, R.id.item_check_update, "field 'mCheckUpdateItemView'", MasterItemView.class);
    target.mFeedbackItemView = Utils.findRequiredViewAsType(source, R.id.item_feed_back, "field 'mFeedbackItemView'", MasterItemView.class);
    target.mAboutItemView = Utils.findRequiredViewAsType(source, R.id.item_about_us, "field 'mAboutItemView'", MasterItemView.class);
    target.mResetPasswordView = Utils.findRequiredViewAsType(source, R.id.item_reset_password, "field 'mResetPasswordView'", MasterItemView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'mShareView'", MasterItemView.class);
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'onLogout'");
    view2131296444 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap calls onLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearCacheItemView = null;
    target.mCheckUpdateItemView = null;
    target.mFeedbackItemView = null;
    target.mAboutItemView = null;
    target.mResetPasswordView = null;
    target.mShareView = null;

    // Clearing the listener drops its reference to the activity, just as nulling the fields above
    // releases the views.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
