/*
 * Post list for the given uid that answers true only to isRecommend, which selects the recommended
 * variant in the shared post-list base class; the uid travels in the arguments under
 * KEY_PARAMS_UID.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;

import com.lanlarex.learning.data.model.MyPostListModel;

public class MyPostRecommendListFragment extends AbsMyPostListFragment<MyPostListModel> {
  /**
   * The uid is stored under the KEY_PARAMS_UID argument key.
   */
  public static MyPostRecommendListFragment newInstance(String uid) {
    MyPostRecommendListFragment fragment = new MyPostRecommendListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_PARAMS_UID, uid);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override protected boolean isRecommend() {
    return true;
  }

  @Override protected boolean isAdopt() {
    return false;
  }
}
