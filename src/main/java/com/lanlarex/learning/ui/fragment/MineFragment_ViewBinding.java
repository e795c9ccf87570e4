/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each bound view by id
 * and writes it into the fragment's fields, then attaches debounced click listeners to five views,
 * all of which forward to the fragment's onClick. Those five views are kept in fields so that
 * unbind can detach their listeners and null every reference; after that the binding cannot be
 * used again.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.ProfileGridLayout;
import com.syriro.core.ui.widget.SwipeRefreshLayout;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Held only until unbind, which uses its null state to detect a second call.
   */
  protected T target;

  /**
   * Each of these five fields holds one click target so that unbind can clear its listener.
   */
  private View view2131296481;

  private View view2131296490;

  private View view2131296508;

  private View view2131296502;

  private View view2131296501;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different class, so a layout change that drops or retypes one of these views fails here
    // instead of later.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'mHeadIv'", ImageView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSexIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mUserNameTv'", TextView.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mSignatureTv'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.layout_profile_grid, "field 'mGridLayout'", ProfileGridLayout.class);
    target.mPostNumTv = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mPostNumTv'", TextView.class);
    target.mFollowNumTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowNumTv'", TextView.class);
    target.mFansNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFansNumTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The local view is reused for each click target, and each one is also saved to a field
    // because its listener must be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onClick'");
    view2131296481 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not launch
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_info_edit, "method 'onClick'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_post_num, "method 'onClick'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_follow, "method 'onClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'onClick'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadIv = null;
    target.mAvatarIv = null;
    target.mSexIv = null;
    target.mUserNameTv = null;
    target.mSignatureTv = null;
    target.mGridLayout = null;
    target.mPostNumTv = null;
    target.mFollowNumTv = null;
    target.mFansNumTv = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are cleared before the view references are dropped, so these views stop calling
    // back into the fragment once it is unbound.
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;

    this.target = null;
  }
}
