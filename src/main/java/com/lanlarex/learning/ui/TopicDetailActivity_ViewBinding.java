/*
 * Wires the views of TopicDetailActivity's layout to its fields and click handler, and undoes that
 * in unbind. The constructor looks up five required views by id and casts them to their field
 * types. It then attaches a debouncing click listener to each of the two mode buttons, and both
 * listeners forward to target.onClick. The button views are kept in fields so that unbind can
 * detach those listeners.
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
import com.lanlarex.learning.ui.view.TopicDetailItemLayout;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296777;

  private View view2131296736;

  @UiThread
  public TopicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the message raised when a required view is missing
    // from source.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mScoreCountItemView = Utils.findRequiredViewAsType(source, R.id.vw_count_score, "field 'mScoreCountItemView'", TopicDetailItemLayout.class);
    target.mTypeItemView = Utils.findRequiredViewAsType(source, R.id.vw_item_type, "field 'mTypeItemView'", TopicDetailItemLayout.class);
    target.mMakeItemView = Utils.findRequiredViewAsType(source, R.id.vw_item_make, "field 'mMakeItemView'", TopicDetailItemLayout.class);
    target.mCollectionItemView = Utils.findRequiredViewAsType(source, R.id.vw_item_collection, "field 'mCollectionItemView'", TopicDetailItemLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_test_mode, "method 'onClick'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practice_mode, "method 'onClick'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target at its end, so a second call fails here instead of dereferencing the
    // already nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mScoreCountItemView = null;
    target.mTypeItemView = null;
    target.mMakeItemView = null;
    target.mCollectionItemView = null;

    // Removing the listeners drops their references to target, so the button views no longer hold
    // on to the activity.
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;

    this.target = null;
  }
}
