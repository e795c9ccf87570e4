/*
 * Comment list variant that reports the type "send" to the shared comment base class.
 */
package com.lanlarex.learning.ui.fragment;

import com.lanlarex.learning.data.model.MyCommentModel;

public class MySendCommentFragment extends AbsCommentFragment<MyCommentModel> {
  public static MySendCommentFragment newInstance() {
    return new MySendCommentFragment();
  }

  @Override protected String getType() {
    return "send";
  }
}
