/*
 * Shows the signed-in user's profile page: a blurred header, avatar, name, sex icon, signature,
 * counts of posts, follows and fans, a grid of shortcut cells and tap targets that open other
 * screens. initView binds the views, wires pull-to-refresh and the grid, subscribes to bus events
 * and starts the first load. Every load goes through refresh, which asks the view model for the
 * user and hands the result to showUserInfo, or shows the error view on failure. The swipe spinner
 * is stopped when that request ends, whether it succeeded or failed.
 */
package com.lanlarex.learning.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ProfileItem;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.UserProfileModel;
import com.lanlarex.learning.ui.FansListActivity;
import com.lanlarex.learning.ui.FollowListActivity;
import com.lanlarex.learning.ui.MyCommentListActivity;
import com.lanlarex.learning.ui.MyPostListActivity;
import com.lanlarex.learning.ui.MyScoreActivity;
import com.lanlarex.learning.ui.RechargeActivity;
import com.lanlarex.learning.ui.SettingsActivity;
import com.lanlarex.learning.ui.UserInfoEditActivity;
import com.lanlarex.learning.ui.view.ProfileGridLayout;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.dialog.ViewClickUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.AbsGridLayout;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment<UserProfileModel> {
  @BindView(R.id.header_image)
  ImageView mHeadIv;
  @BindView(R.id.avatar_iv)
  ImageView mAvatarIv;
  @BindView(R.id.iv_sex)
  ImageView mSexIv;
  @BindView(R.id.tv_name)
  TextView mUserNameTv;
  @BindView(R.id.tv_signature)
  TextView mSignatureTv;
  @BindView(R.id.layout_profile_grid)
  ProfileGridLayout mGridLayout;
  @BindView(R.id.tv_post_num)
  TextView mPostNumTv;
  @BindView(R.id.tv_follow)
  TextView mFollowNumTv;
  @BindView(R.id.tv_fans)
  TextView mFansNumTv;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @Override protected boolean hasBaseLayout() {
    return true;
  }

  @Override protected int getProgressBg() {
    return R.color.bg_main;
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_mine, container, false);
  }

  @Override public void initView(View contentView) {
    // Binding must come first, because every view field used below is null until ButterKnife fills
    // it from contentView.
    ButterKnife.bind(this, contentView);
    mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
    // A pull from the top reloads the profile through the same path as the first load.
    mSwipeRefreshLayout.setOnRefreshListener(MineFragment.this::refresh);
    mGridLayout.setClickListener(new AbsGridLayout.ItemClickListener<ProfileItem>() {
      @Override public void onImageClick(int pos, View anchor, ProfileItem item) {
        // Filler cells have no action, so taps on them are ignored; positions 0, 1 and 2 follow
        // the order in which getProfileItems adds comment, gold recharge and score.
        if (!item.isFake()) {
          if (pos == 0) {
            MyCommentListActivity.launch(getContext());
          } else if (pos == 1) {
            RechargeActivity.launch(getContext());
          } else if (pos == 2) {
            MyScoreActivity.launch(getContext());
          }
        }
      }
    });
    mGridLayout.setData(getProfileItems());
    // Bus events are registered before the first refresh, so any update posted from here on
    // triggers a reload.
    registerEvent();
    refresh();
  }

  /**
   * Builds the grid's seven cells: three real entries at list positions 0, 1 and 2, which are what
   * onImageClick dispatches on, then four fake fillers. Reordering the adds here changes which
   * screen each cell opens.
   */
  private List<ProfileItem> getProfileItems() {
    List<ProfileItem> profileItems = new ArrayList<>();
    ProfileItem item = new ProfileItem();
    item.setImageRes(R.drawable.icon_my_comment);
    item.setTextRes(R.string.comment);
    profileItems.add(item);

    item = new ProfileItem();
    item.setImageRes(R.drawable.icon_gold);
    item.setTextRes(R.string.gold_recharge);
    profileItems.add(item);

    item = new ProfileItem();
    item.setImageRes(R.drawable.icon_score);
    item.setTextRes(R.string.integral);
    profileItems.add(item);

    // placeholder cells that fill up the grid
    for (int i = 0; i < 4; i++) {
      item = new ProfileItem();
      // Fillers get -1 in place of resource ids plus the fake flag, and the click listener checks
      // that flag.
      item.setImageRes(-1);
      item.setTextRes(-1);
      item.setFake(true);
      profileItems.add(item);
    }

    return profileItems;
  }

  private void refresh() {
    // doOnTerminate stops the spinner on both success and error; an error swaps in the error view,
    // and onClickRetry reloads from there.
    addSubscription(mViewModel.getUserInfo().doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
        .subscribe(this::showUserInfo, throwable -> showErrorView()));
  }

  private void registerEvent() {
    // The payload string is ignored: either event reloads the whole profile.
    RxBusHelper.observe(MineFragment.this, "user_info_update", String.class)
        .subscribe(s -> refresh(), ErrorLogUtils::logError);
    RxBusHelper.observe(MineFragment.this, "refresh_follow", String.class)
        .subscribe(s -> refresh(), ErrorLogUtils::logError);
  }

  private void showUserInfo(User user) {
    String avatar = user.getHeadimg();
    if (TextUtils.isEmpty(avatar)) avatar = "drawable://" + R.drawable.icon_user_avatar_default_92;

    // header image
    TinyImageLoader.create(avatar).transform(TinyImageLoader.MODE_PLAIN).placeholder(new ColorDrawable(0xffe0dedc))
        .transform(TinyImageLoader.MODE_BLUR)
        .blurRadius(30)
        .into(mHeadIv);

    // avatar
    ViewClickUtil.loadImage(mAvatarIv, avatar, 0, 3f, 0f, 0xfff1f1f1);

    mUserNameTv.setText(user.getUsername());

    // sex
    int sex = user.getSex();
    // Sex 0 hides the icon; 1 shows the male icon, and any other value, such as 2, shows the
    // female icon.
    if (sex == 0) {
      mSexIv.setVisibility(View.GONE);
    } else {
      mSexIv.setVisibility(View.VISIBLE);

      int sexRes;
      if (sex == 1) {
        sexRes = R.drawable.icon_male;
      } else {
        sexRes = R.drawable.icon_female;
      }
      mSexIv.setImageResource(sexRes);
    }

    // A null or empty signature shows the default signature string instead.
    String signature = TextUtils.isEmpty(user.getSign()) ? getString(R.string.signature_default) : user.getSign();
    mSignatureTv.setText(signature);

    mPostNumTv.setText(String.valueOf(user.getCount_qz_post()));
    mFansNumTv.setText(String.valueOf(user.getCount_fans()));
    mFollowNumTv.setText(String.valueOf(user.getCount_follow()));

    // The content view is shown only after every field is filled, so a half-populated page never
    // appears.
    showContentView();
  }

  @OnClick({ R.id.iv_settings, R.id.iv_user_info_edit, R.id.layout_post_num, R.id.layout_follow,
      R.id.layout_fans, }) public void onClick(View view) {
    switch (view.getId()) {
      // 设置
      case R.id.iv_settings:
        SettingsActivity.launch(getContext());
        break;
      // 用户信息编辑
      case R.id.iv_user_info_edit:
        UserInfoEditActivity.launch(getContext());
        break;
      // 帖子数
      case R.id.layout_post_num:
        MyPostListActivity.launch(getContext());
        break;
      // 关注数
      case R.id.layout_follow:
        // Follow and fan lists open for the logged-in user's uid, read from LoginManager at click
        // time.
        FollowListActivity.launch(getContext(), LoginManager.getInstance().getUid());
        break;
      // 粉丝数
      case R.id.layout_fans:
        FansListActivity.launch(getContext(), LoginManager.getInstance().getUid());
        break;
      default:
        break;
    }
  }

  @Override public void onClickRetry() {
    // The progress view and a reload happen only when a network is available; otherwise only a
    // network error toast appears.
    if (NetworkUtil.isNetworkAvailable(getContext())) {
      showProgressView();
      refresh();
    } else {
      ViewUtils.showToast(R.string.network_error);
    }
  }
}
