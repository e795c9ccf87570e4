/*
 * Supplies one HomePostListFragment page per Column in mData, and reports zero pages while the
 * list is null or empty.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanlarex.learning.bean.Column;
import com.lanlarex.learning.ui.fragment.HomePostListFragment;
import com.syriro.core.ui.adapter.PagerDataAdapter;
import com.syriro.core.util.ValidateUtil;

public class HomePagerAdapter extends PagerDataAdapter<Column> {

  public HomePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return ValidateUtil.isNotEmpty(mData) ? mData.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    return HomePostListFragment.newInstance(mData.get(position));
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE marks every existing page as stale, so after a data change the ViewPager drops
    // them and builds each page again through getItem.
    return POSITION_NONE;
  }
}
