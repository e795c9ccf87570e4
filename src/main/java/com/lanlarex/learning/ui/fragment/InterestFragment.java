/*
 * Shows recommended posts in a two-column staggered grid below two filter headers. initView binds
 * the views, builds the options picker, gives each header its own arrow drawable and a Boolean
 * tag, disables swipe refresh and starts refresh. Clicking a header flips its arrow by animating
 * the drawable level and shows a picker; dismissing the essence picker flips the essence arrow
 * back. Loaded posts go to the adapter, completion picks the content or empty view by item count,
 * and errors log, toast and show the error view.
 */
package com.lanlarex.learning.ui.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.data.model.InterestRecommendModel;
import com.lanlarex.learning.ui.adapter.InterestListAdapter;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.dialog.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends BaseFragment<InterestRecommendModel> {
  /**
   * Top of Android's Drawable level range (0 to 10000); animating between 0 and this value moves
   * the arrow through its full level range.
   */
  private static final int MAX_LEVEL = 10000;
  @BindView(R.id.tool_bar)
  Toolbar mToolbar;
  @BindView(R.id.tv_essence)
  TextView mEssenceTv;
  @BindView(R.id.tv_interest)
  TextView mInterestTv;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  /**
   * Each header gets its own drawable instance, so the level on one arrow never changes the other.
   */
  private Drawable mEssenceArrowDrawable;
  private Drawable mInterestArrowDrawable;
  private OptionsPickerView mEssenceOptionsPickerView;
  private OptionsPickerView mInterestOptionsPickerView;
  private InterestListAdapter mAdapter;

  private void animateArrow(View view, Drawable drawable) {
    // The tag holds the arrow's direction. false animates the level from 0 to MAX_LEVEL, true
    // animates it back, and the tag is then flipped. For example, the first click runs 0 to 10000
    // and stores true. The tag must already hold a Boolean, as initView sets it, or this cast
    // fails.
    boolean reverse = (boolean) view.getTag();
    ObjectAnimator objectAnimator =
        ObjectAnimator.ofInt(drawable, "level", reverse ? MAX_LEVEL : 0, reverse ? 0 : MAX_LEVEL);
    objectAnimator.setInterpolator(new LinearOutSlowInInterpolator());
    objectAnimator.start();
    view.setTag(!reverse);
  }

  private void initOptionsPickerView() {
    // Option texts in order: index 0 and index 1 in the picker.
    List<String> list = new ArrayList<>();
    list.add(getString(R.string.only_best));
    list.add(getString(R.string.review_all));
    mEssenceOptionsPickerView = new OptionsPickerView.Builder(getContext(),
        new OptionsPickerView.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {

      }
    }

    ).setTitleText(getString(R.string.select_condition))
        .setContentTextSize(18)
        .setDividerColor(getResources().getColor(R.color.themes_main))
        .setSelectOptions(0, 1)
        .setBgColor(Color.WHITE)
        .setTitleBgColor(0xfff2f2f2)
        .setTitleColor(getResources().getColor(R.color.black_54))
        .setCancelColor(getResources().getColor(R.color.themes_main))
        .setSubmitColor(getResources().getColor(R.color.themes_main))
        .setTextColorCenter(getResources().getColor(R.color.themes_main))
        .a(true)
        .setBackgroundId(0x66000000)
        .build();
    // Options are attached after build, on the built picker instance.
    mEssenceOptionsPickerView.setPicker(list);
  }

  private void onComplete() {
    // An empty adapter after loading ends on the empty view.
    if (mAdapter.getItemCount() > 0) {
      showContentView();
    } else {
      showEmptyView();
    }
  }

  private void onError(Throwable e) {
    ErrorLogUtils.log(e);
    ViewUtils.showToast(e.getMessage());
    showErrorView();
  }

  private void onNext(List<Post> data) {
    // Each emitted list is handed to addData.
    mAdapter.addData(data);
    mAdapter.notifyDataSetChanged();
  }

  private void refresh() {
    // Registered with addSubscription like the other loads; called from initView.
    addSubscription(mViewModel.getRecommendPostList().
        subscribe(data -> onNext(data),
            throwable -> onError(throwable),
            () -> onComplete()));
  }

  @Override
  public View createView(LayoutInflater layoutInflater,
      ViewGroup viewGroup,
      Bundle bundle) {
    return layoutInflater.inflate(R.layout.frag_instrest, viewGroup, false);
  }

  @Override
  protected int getProgressBg() {
    return R.color.bg_main;
  }

  @Override
  protected boolean hasBaseLayout() {
    return true;
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);

    mToolbar.inflateMenu(R.menu.menu_select_tag);
    // The picker is built here, before the dismiss listener below is attached to it.
    initOptionsPickerView();
    mEssenceArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow);
    mInterestArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow);

    mEssenceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mEssenceArrowDrawable, null);
    mInterestTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mInterestArrowDrawable, null);
    // Seeds the tags that animateArrow reads; without them, the Boolean cast fails on the first
    // click.
    mEssenceTv.setTag(false);
    mInterestTv.setTag(false);
    // Dismissal flips the essence arrow back, pairing with the flip done when the header is
    // clicked.
    mEssenceOptionsPickerView.setOnDismissListener(position ->
        animateArrow(mEssenceTv, mEssenceArrowDrawable));
    // Pull-to-refresh is disabled, though its color scheme is still set.
    mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);
    mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color
        .themes_main));
    StaggeredGridLayoutManager layoutManager =
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new InterestListAdapter();
    mRecyclerView.setAdapter(mAdapter);
    // With no item animator, data changes redraw items without the default change animations.
    mRecyclerView.setItemAnimator(null);
    refresh();
  }

  @OnClick({R.id.filter_essence, R.id.filter_interest})
  public void onClick(View view) {
    switch (view.getId()) {
      // The header's arrow animates before the picker opens.
      case R.id.filter_essence:
        animateArrow(mEssenceTv, mEssenceArrowDrawable);
        mEssenceOptionsPickerView.show();
        break;
      case R.id.filter_interest:
        animateArrow(mInterestTv, mInterestArrowDrawable);
        mEssenceOptionsPickerView.show();
        break;
    }
  }
}
