/*
 * Wires InterestFragment to its layout. The constructor looks up five views into the fragment's
 * package-visible fields and attaches debouncing click listeners to the two filter views, which
 * forward to onClick. unbind clears those fields, detaches and drops both listeners, and then
 * forgets the target, so it can run only once per binding.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.syriro.core.ui.widget.SwipeRefreshLayout;

public class InterestFragment_ViewBinding<T extends InterestFragment> implements Unbinder {

  /**
   * The filter views are kept so that unbind can remove the listeners set on them.
   */
  private View filterEssenceView;
  private View filterInterestView;
  protected T target;

  @UiThread
  public InterestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, naming the
    // quoted field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'",
        Toolbar.class);
    target.mEssenceTv = Utils.findRequiredViewAsType(source, R.id.tv_essence, "field 'mEssenceTv'",
        TextView.class);
    target.mInterestTv = Utils.findRequiredViewAsType(source, R.id.tv_interest,
        "field 'mInterestTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
        "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecyclerView'", RecyclerView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.filter_essence, "method 'onClick'");
    filterEssenceView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick receives the clicked view, and its id selects the branch there.
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.filter_interest, "method 'onClick'");
    filterInterestView = view;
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
    // A repeated unbind throws here instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mToolbar = null;
    target.mEssenceTv = null;
    target.mInterestTv = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops the views from holding references that lead back to the
    // fragment.
    filterEssenceView.setOnClickListener(null);
    filterEssenceView = null;
    filterInterestView.setOnClickListener(null);
    filterInterestView = null;

    // Cleared last, so a repeated call fails the null check above.
    this.target = null;
  }
}
