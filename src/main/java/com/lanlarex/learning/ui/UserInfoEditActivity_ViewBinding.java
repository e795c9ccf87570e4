/*
 * Connects UserInfoEditActivity to its layout. The constructor finds each required view under
 * source and stores seven of them in the activity's fields. It also gives the seven clickable
 * views a debouncing listener that forwards to target.onClick. References to the clickable views
 * are kept here so that unbind can remove their listeners, clear the activity's fields and drop
 * its own references. A second unbind throws.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.syriro.core.ui.widget.MasterItemView;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  /**
   * Set to null by unbind, and null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These view fields are held only so unbind can detach the listeners. user_avatar_layout,
   * user_sign_layout and hidden_birthday_layout have no matching field on the activity.
   */
  private View viewMasterUserName;

  private View viewMasterUserCity;

  private View viewMasterUserBirthday;

  private View viewMasterUserGender;

  private View viewUserAvatarLayout;

  private View viewUserSignLayout;

  private View viewHiddenBirthdayLayout;

  /**
   * Must run on the UI thread after the layout is set. findRequiredView throws when an id is
   * absent from source, and castView throws when the view has the wrong type; each description
   * string names the field or method in that message.
   */
  @UiThread
  public UserInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the
    // listener goes on that same object.
    view = Utils.findRequiredView(source, R.id.master_user_name, "field 'mUserNameItem' and method 'onClick'");
    target.mUserNameItem = Utils.castView(view, R.id.master_user_name, "field 'mUserNameItem'", MasterItemView.class);
    viewMasterUserName = view;
    // Every listener forwards to the one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_user_city, "field 'mUserCityItem' and method 'onClick'");
    target.mUserCityItem = Utils.castView(view, R.id.master_user_city, "field 'mUserCityItem'", MasterItemView.class);
    viewMasterUserCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_user_birthday, "field 'mUserBirthdayItem' and method 'onClick'");
    target.mUserBirthdayItem = Utils.castView(view, R.id.master_user_birthday, "field 'mUserBirthdayItem'", MasterItemView.class);
    viewMasterUserBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_user_gender, "field 'mUserGenderItem' and method 'onClick'");
    target.mUserGenderItem = Utils.castView(view, R.id.master_user_gender, "field 'mUserGenderItem'", MasterItemView.class);
    viewMasterUserGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHiddenBirthdayIv = Utils.findRequiredViewAsType(source, R.id.iv_hidden_birthday, "field 'mHiddenBirthdayIv'", ImageView.class);
    target.mUserSignTv = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'mUserSignTv'", TextView.class);
    // Click-only layouts are not cast, because no field receives them.
    view = Utils.findRequiredView(source, R.id.user_avatar_layout, "method 'onClick'");
    viewUserAvatarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_sign_layout, "method 'onClick'");
    viewUserSignLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hidden_birthday_layout, "method 'onClick'");
    viewHiddenBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or these bindings would stay in place.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mAvatarIv = null;
    target.mUserNameItem = null;
    target.mUserCityItem = null;
    target.mUserBirthdayItem = null;
    target.mUserGenderItem = null;
    target.mHiddenBirthdayIv = null;
    target.mUserSignTv = null;

    // Listeners are removed before the references are dropped, so no view keeps calling into the
    // released activity.
    viewMasterUserName.setOnClickListener(null);
    viewMasterUserName = null;
    viewMasterUserCity.setOnClickListener(null);
    viewMasterUserCity = null;
    viewMasterUserBirthday.setOnClickListener(null);
    viewMasterUserBirthday = null;
    viewMasterUserGender.setOnClickListener(null);
    viewMasterUserGender = null;
    viewUserAvatarLayout.setOnClickListener(null);
    viewUserAvatarLayout = null;
    viewUserSignLayout.setOnClickListener(null);
    viewUserSignLayout = null;
    viewHiddenBirthdayLayout.setOnClickListener(null);
    viewHiddenBirthdayLayout = null;

    this.target = null;
  }
}
