/*
 * Post list for the given uid that answers true only to isAdopt, which selects the adopted variant
 * in the shared post-list base class; the uid travels in the arguments under KEY_PARAMS_UID.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;

import com.lanlarex.learning.data.model.MyPostListModel;

public class MyPostAdoptListFragment extends AbsMyPostListFragment<MyPostListModel> {
  /**
   * The uid is stored under the KEY_PARAMS_UID argument key.
   */
  public static MyPostAdoptListFragment newInstance(String uid) {
    MyPostAdoptListFragment fragment = new MyPostAdoptListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_PARAMS_UID, uid);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override protected boolean isRecommend() {
    return false;
  }

  @Override protected boolean isAdopt() {
    return true;
  }
}
