/*
 * Two-page tab screen for a given cid, with hot questions and a teacher list, each fragment built
 * from the same cid extra. The loop gives each tab an inflated text view as its custom view and
 * adds the matching fragment to the pager adapter, so tab i and page i line up. Tabs and pager
 * stay in step both ways: page swipes select tabs through TabLayoutOnPageChangeListener, and
 * selecting a tab moves the pager with a smooth scroll.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.adapter.TabSelectedAdapter;
import com.lanlarex.learning.ui.fragment.QuestionListFragment;
import com.lanlarex.learning.ui.fragment.TeacherListFragment;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewClickUtil;
import com.syriro.core.ui.BaseActivity;

public class QAActivity extends BaseActivity {
  public static final String PARAMS_CID = "cid";

  @BindView(R.id.navigate_view_pager)
  ViewPager mViewPager;

  @BindView(R.id.navigate_tab_layout)
  TabLayout mTabLayout;

  private CirclePagerAdapter mViewPagerAdapter;

  /**
   * Scrolls the pager, with animation, to the index of the tab just selected.
   */
  private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabSelectedAdapter() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      mViewPager.setCurrentItem(tab.getPosition(), true);
    }
  };

  /**
   * The array order fixes the tab order: index 0 is the hot-question list and index 1 the teacher
   * list.
   */
  private FragmentInfo[] getFragments() {
    FragmentInfo[] fragments = new FragmentInfo[2];
    String cid = getIntent().getStringExtra(PARAMS_CID);
    fragments[0] = new FragmentInfo(R.string.hot_question, -1, QuestionListFragment.newInstance(cid));
    fragments[1] = new FragmentInfo(R.string.famous_teacher, -1, TeacherListFragment.newInstance(cid));
    return fragments;
  }

  private void initView() {
    mToolbarLayout.setTitle(R.string.my_post);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    FragmentInfo[] fragments = getFragments();
    mViewPagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());
    for (int i = 0; i < fragments.length; i++) {
      View view = inflater.inflate(R.layout.vw_tab_item, null, false);
      TextView textView = (TextView) view;
      textView.setText(fragments[i].getTitle());
      mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
      mViewPagerAdapter.addData(fragments[i].getFragment());
    }

    // 指示器对齐标题
    TextView firstTabTv = (TextView) mTabLayout.getTabAt(0).getCustomView();
    // Each tab gets half of its spare width, in dp less 10, as its left and right margin, so the
    // indicator narrows to the title. For example, on a 1080 px screen with two tabs, tabWidth is
    // 540, and text measuring 120 gives a size of 210 px.
    float textWidth = firstTabTv.getPaint().measureText(firstTabTv.getText().toString());
    float tabWidth = ResourceUtils.getScreenWidth() / mTabLayout.getTabCount();
    final int size = (int) ((tabWidth - textWidth) / 2f);
    // Posted to the tab layout's queue, so the margin is set after the current setup pass instead
    // of during it.
    mTabLayout.post(() -> {
      ViewClickUtil.setIndicatorMargin(mTabLayout, ResourceUtils.pxToDp(size) - 10);
    });

    // 绑定数据
    mViewPager.setAdapter(mViewPagerAdapter);
    // A limit of 3 covers the single other page, so both fragments stay alive while the user
    // switches tabs.
    mViewPager.setOffscreenPageLimit(3);
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
  }

  public static void launch(Context context, String cid) {
    Intent intent = new Intent(context, QAActivity.class);
    intent.putExtra(PARAMS_CID, cid);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_my_post);

    ButterKnife.bind(this);

    initView();
  }
}
