/*
 * Comment list variant that reports the type "receive" to the shared comment base class.
 */
package com.lanlarex.learning.ui.fragment;

import com.lanlarex.learning.data.model.MyCommentModel;

public class MyReceivedCommentFragment extends AbsCommentFragment<MyCommentModel> {
  public static MyReceivedCommentFragment newInstance() {
    return new MyReceivedCommentFragment();
  }

  @Override protected String getType() {
    return "receive";
  }
}
