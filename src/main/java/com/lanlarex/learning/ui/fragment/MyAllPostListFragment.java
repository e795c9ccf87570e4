/*
 * Lists the posts of the user whose uid newInstance stores under KEY_PARAMS_UID, answering false
 * to both isRecommend and isAdopt in the shared post-list base class.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;

import com.lanlarex.learning.data.model.MyPostListModel;

public class MyAllPostListFragment extends AbsMyPostListFragment<MyPostListModel> {
  /**
   * The uid is stored under the KEY_PARAMS_UID argument key.
   */
  public static MyAllPostListFragment newInstance(String uid) {
    MyAllPostListFragment fragment = new MyAllPostListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_PARAMS_UID, uid);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override protected boolean isRecommend() {
    return false;
  }

  @Override protected boolean isAdopt() {
    return false;
  }
}
