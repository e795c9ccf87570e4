/*
 * Shows one page of a multi-page guide. newInstance stores the page index in the arguments and
 * onCreate reads it back. initView then runs on the layout inflated by createView, picks four
 * drawables for that index and loads each into a bound view through TinyImageLoader. Only the page
 * with index 2 reveals a button that records a flag in preferences, opens the phone login screen
 * and finishes the host activity.
 */
package com.lanlarex.learning.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.LoginPhoneActivity;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.util.PreferenceUtil;
import com.fennotix.loader.TinyImageLoader;

public class GuideFragment extends BaseFragment {

  /**
   * Argument key shared by newInstance, which writes the index, and onCreate, which reads it back.
   */
  private static final String KEY_PAGE_INDEX = "key_index";
  @BindView(R.id.iv_guide_subtitle)
  ImageView mSubTitleIv;
  @BindView(R.id.iv_guide_title)
  ImageView mTitleIv;
  @BindView(R.id.layout_content)
  View mBackgroundView;
  @BindView(R.id.iv_guide_center)
  ImageView mCenterIv;
  @BindView(R.id.tv_use_now)
  TextView mUseTv;
  /**
   * Page index taken from the arguments; it is set in onCreate, which must run before initView
   * reads it.
   */
  private int mPageIndex;

  /**
   * Passing the index through the arguments Bundle lets the framework recreate the fragment on the
   * same page.
   */
  public static GuideFragment newInstance(int index) {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_PAGE_INDEX, index);
    GuideFragment guideFragment = new GuideFragment();
    guideFragment.setArguments(bundle);
    return guideFragment;
  }

  @Override
  public View createView(LayoutInflater layoutInflater,
      ViewGroup viewGroup,
      Bundle bundle) {
    return layoutInflater.inflate(R.layout.frag_guide, viewGroup, false);
  }

  @Override
  public void initView(View view) {
    // Binding must come first, because mUseTv and the image views stay null until ButterKnife
    // fills them.
    ButterKnife.bind(this, view);
    // All four resource ids stay 0 when mPageIndex matches no case, since the default branch
    // assigns nothing.
    int backgroundImgResId = 0;
    int subTitleImgResId = 0;
    int titleImgResId = 0;
    int centerImgResId = 0;
    switch (mPageIndex) {
      case 0:
        backgroundImgResId = R.drawable.guide_bg_1;
        centerImgResId = R.drawable.guide_center_1;
        titleImgResId = R.drawable.guide_title_1;
        subTitleImgResId = R.drawable.guide_subtitle_1;
        break;
      case 1:
        backgroundImgResId = R.drawable.guide_bg_2;
        centerImgResId = R.drawable.guide_center_2;
        titleImgResId = R.drawable.guide_title_2;
        subTitleImgResId = R.drawable.guide_subtitle_2;
        break;
      case 2:
        backgroundImgResId = R.drawable.guide_bg_3;
        centerImgResId = R.drawable.guide_center_3;
        titleImgResId = R.drawable.guide_title_3;
        subTitleImgResId = R.drawable.guide_subtitle_3;
        // The use-now button is made visible only on the third page; pages 0 and 1 leave it as the
        // layout declares it.
        mUseTv.setVisibility(View.VISIBLE);
        mUseTv.setOnClickListener(v -> {
          // Stores has_used as true before starting login; finishing the activity afterwards
          // removes the guide from the back stack.
          PreferenceUtil.putBoolean("has_used", true);
          LoginPhoneActivity.launch(getContext());
          getActivity().finish();
        });
        break;
      default:
    }

    TinyImageLoader.create("drawable://" + backgroundImgResId)
        .mode(TinyImageLoader.MODE_PLAIN)
        .placeholder(new ColorDrawable(0xFFE0DEDC))
        .into(mBackgroundView);

    TinyImageLoader.create("drawable://" + centerImgResId)
        .mode(TinyImageLoader.MODE_PLAIN)
        .placeholder(new ColorDrawable(0xFFE0DEDC))
        .into(mCenterIv);

    TinyImageLoader.create("drawable://" + titleImgResId)
        .mode(TinyImageLoader.MODE_PLAIN)
        .placeholder(new ColorDrawable(0xFFE0DEDC))
        .into(mTitleIv);

    TinyImageLoader.create("drawable://" + subTitleImgResId)
        .mode(TinyImageLoader.MODE_PLAIN)
        .placeholder(new ColorDrawable(0xFFE0DEDC))
        .into(mSubTitleIv);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Reads the index saved by newInstance; Bundle.getInt returns 0 when the key is absent, which
    // selects the first page.
    mPageIndex = getArguments().getInt(KEY_PAGE_INDEX);
  }
}
