/*
 * Shows one user's profile: a blurred avatar header, the username as title, a follow toggle for
 * other users, and three swipeable tabs of that user's posts. initView stores the uid from the
 * "uid" extra on the view model, and getFragments and getUserInfo both read it from there, so
 * setUid must run first. getUserInfo's result goes to onNext or onError, which switch the base
 * layout to the content view or the error view. Bus events update the tab count badges. Follow
 * taps send the new state through follow, which broadcasts "refresh_follow" for each emitted
 * result.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.UserProfileModel;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.adapter.TabSelectedAdapter;
import com.lanlarex.learning.ui.fragment.MyAllPostListFragment;
import com.lanlarex.learning.ui.fragment.MyPostAdoptListFragment;
import com.lanlarex.learning.ui.fragment.MyPostRecommendListFragment;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.transform.ObservableDelayer;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.loader.TinyImageLoader;

import rx.android.schedulers.AndroidSchedulers;

public class UserProfileActivity extends StatisticsActivity<UserProfileModel> {

    private static final String KEY_PARAMS = "uid";

    @BindView(R.id.navigate_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.navigate_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.image_scrolling_top)
    ImageView mHeaderIv;

    @BindView(R.id.iv_follow)
    ImageView mFollowIv;

    private CirclePagerAdapter mViewPagerAdapter;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    public static void launch(Context context, String uid) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(KEY_PARAMS, uid);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_profile);
        ButterKnife.bind(this);
        initView();
        getUserInfo();
    }

    private void initView() {
        // Must come before getFragments, which builds each list fragment from mViewModel.getUid().
        mViewModel.setUid(getIntent().getStringExtra(KEY_PARAMS));
        // The layout's own Toolbar becomes the action bar with an up arrow. The title stays empty
        // until onNext sets the username.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");
        FragmentInfo fragmentInfo[] = getFragments();

        mViewPagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < fragmentInfo.length; i++) {
            View customView;
            // The first tab's layout root is itself a TextView. The other tabs hold a tv_title and
            // a tv_count badge, which the bus observers below write into.
            if (i == 0) {
                customView = inflater.inflate(R.layout.vw_my_post_all_tab, null, false);
                ((TextView) customView).setText(fragmentInfo[i].getTitle());
            } else {
                customView = inflater.inflate(R.layout.vw_my_post_other_tab, null, false);
                TextView nameTv = customView.findViewById(R.id.tv_title);
                nameTv.setText(fragmentInfo[i].getTitle());
            }
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(customView));
            mViewPagerAdapter.addData(fragmentInfo[i].getFragment());
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // With three pages and a limit of three, every fragment stays alive while swiping.
        mViewPager.setOffscreenPageLimit(fragmentInfo.length);
        // Swipes move the tab indicator through this listener, and taps move the pager through
        // mOnTabSelectedListener, keeping the two in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);

        // Each "post_recommend_num" value replaces the badge text of tab 1, and "post_adopt_num"
        // below does the same for tab 2. Delivery switches to the main thread because views are
        // touched. Errors are only logged.
        RxBusHelper.observe(this, "post_recommend_num", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    TextView textView = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_count);
                    textView.setText(String.valueOf(integer));
                }, ErrorLogUtils::log);

        RxBusHelper.observe(this, "post_adopt_num", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    TextView textView = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_count);
                    textView.setText(String.valueOf(integer));
                }, ErrorLogUtils::log);
    }

    /**
     * The order here fixes the tab positions, so indexes 1 and 2 must match the tabs the count
     * observers write to.
     */
    private FragmentInfo[] getFragments() {
        FragmentInfo[] fragmentInfo = new FragmentInfo[3];
        String uid = mViewModel.getUid();
        fragmentInfo[0] = new FragmentInfo(R.string.my_post_all, -1, MyAllPostListFragment.newInstance(uid));
        fragmentInfo[1] = new FragmentInfo(R.string.my_post_recommend, -1, MyPostRecommendListFragment.newInstance(uid));
        fragmentInfo[2] = new FragmentInfo(R.string.my_post_adopt, -1, MyPostAdoptListFragment.newInstance(uid));
        return fragmentInfo;
    }

    private void getUserInfo() {
        addSubscription(mViewModel.getUserInfo()
                .compose(new ObservableDelayer<>())
                .subscribe(this::onNext, this::onError)
        );
    }

    private void onError(Throwable throwable) {
        ErrorLogUtils.log(throwable);
        ViewUtils.showToast(throwable.getMessage());
        showErrorView();
    }

    private void onNext(final User user) {
        String headimg = user.getHeadimg();
        TinyImageLoader.create(TextUtils.isEmpty(headimg) ? "drawable://" + R.drawable.icon_user_avatar_default_92 : headimg)
                .mode(TinyImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(0xffe0dedc))
                .mode(TinyImageLoader.MODE_BLUR)
                .radius(30)
                .into(mHeaderIv);
        setTitle(user.getUsername());
        // The viewer's own profile hides the follow button. For anyone else it is shown, with an
        // icon chosen by whether following == 1.
        if (LoginManager.getInstance().isOwner(user.getId())) {
            mFollowIv.setVisibility(View.GONE);
        } else {
            mFollowIv.setVisibility(View.VISIBLE);
            boolean following = user.getFollowing() == 1;
            mFollowIv.setImageResource(following ? R.drawable.icon_unfollow_btn : R.drawable.icon_follow_btn);
            // Each tap on the vw_follow view flips the User object's following between 0 and 1,
            // updates the icon at once, and then sends the new state.
            findViewById(R.id.vw_follow).setOnClickListener(v -> {
                user.setFollowing(user.getFollowing() == 1 ? 0 : 1);
                mFollowIv.setImageResource(user.getFollowing() == 0 ? R.drawable.icon_follow_btn : R.drawable.icon_unfollow_btn);
                follow(user.getId(), user.getFollowing());
            });
        }
        showContentView();
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabSelectedAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Smooth-scrolls the pager to the tapped tab's position.
            mViewPager.setCurrentItem(tab.getPosition(), true);
        }
    };

    private void follow(String targetId, int following) {
        // The flag is derived from the new state: following 1 sends "" and following 0 sends "1".
        // Each emitted value posts "refresh_follow" with an empty payload for listeners of that
        // event. Values and errors are only logged.
        addSubscription(mViewModel.follow(targetId, following == 1 ? "" : "1")
                .doOnNext(s -> RxBusHelper.post("refresh_follow", ""))
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }
}
