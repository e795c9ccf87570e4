/*
 * Connects PostEditActivity's fields and click handlers to its layout: the constructor looks up
 * each required view by id, stores it on the target, and routes clicks on the add-text and
 * add-picture views to target.onClick through DebouncingOnClickListener. unbind() undoes all of
 * this and may run only once.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.EmptyRecyclerView;

public class PostEditActivity_ViewBinding<T extends PostEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener set in the constructor.
   */
  private View viewAddPic;

  private View viewAddText;

  @UiThread
  public PostEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.vw_empty, "field 'mEmptyView'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    view = Utils.findRequiredView(source, R.id.tv_add_text, "method 'onClick'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "method 'onClick'");
    viewAddPic = view;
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
    // A second unbind finds target null and throws, because the first call clears it at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mRootLayout = null;
    target.mBottomLayout = null;

    viewAddText.setOnClickListener(null);
    viewAddText = null;
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;

    this.target = null;
  }
}
