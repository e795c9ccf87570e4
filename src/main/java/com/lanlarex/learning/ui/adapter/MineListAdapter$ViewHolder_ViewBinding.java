/*
 * Fills the title text, answer layout and title image fields of a MineListAdapter.ViewHolder from
 * its row view. unbind sets those fields and the target back to null.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.AnswerLayout;

public class MineListAdapter$ViewHolder_ViewBinding<T extends MineListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The view with this id must be an AnswerLayout. Like every lookup here it is required, so
    // construction fails if it is missing or of another class.
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.vw_answer, "field 'mAnswerView'", AnswerLayout.class);
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mAnswerView = null;
    target.mTitleIv = null;

    this.target = null;
  }
}
