/*
 * Plays the videos of one course: it loads the course's article list for the cid extra, picks the
 * starting video by the aid extra, and builds three tabs (catalog, details, comments) above a
 * PlayerView. Nothing is built until onNext has data, because initView, getFragmentList and
 * playVideo all read mData and currentIndex. Later switches arrive as "switch_video" bus events,
 * each of which replaces the player with a new one. The activity forwards pause, resume,
 * configuration and destroy to the current player, mutes audio focus while paused and holds a
 * screen wake lock while open.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.bean.FragmentInfo;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.adapter.CirclePagerAdapter;
import com.lanlarex.learning.ui.adapter.TabSelectedAdapter;
import com.lanlarex.learning.ui.fragment.VideoCommentListFragment;
import com.lanlarex.learning.ui.fragment.VideoDetailFragment;
import com.lanlarex.learning.ui.fragment.VideoListFragment;
import com.lanlarex.learning.utils.MediaUtils;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 视频播放页
 */
public class VideoPlayActivity extends StatisticsActivity<LearningModel> {
    private static final String KEY_PARAMS_CID = "cid";
    private static final String KEY_PARAMS_AID = "aid";

    @BindView(R.id.root_layout)
    View mRootView;

    @BindView(R.id.navigate_tab_layout)
    public TabLayout mTabLayout;

    @BindView(R.id.navigate_view_pager)
    public ViewPager mViewPager;

    private CirclePagerAdapter mViewPagerAdapter;

    private PlayerView mPlayer;

    /**
     * Set to this in onCreate and used for the audio focus calls.
     */
    private Context mContext;
    private PowerManager.WakeLock wakeLock;
    /**
     * Null until the first onNext; replaced, not appended, by each load.
     */
    private List<Article> mData;

    /**
     * Index into mData of the first video played and the article whose id feeds the detail and
     * comment tabs: the video that the intent names by aid, else 0.
     */
    private int currentIndex = 0;

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }


    /**
     * Tab clicks move the pager here, and the TabLayoutOnPageChangeListener added in initView
     * moves the tab on swipes, so the two stay in step.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabSelectedAdapter() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition(), true);
        }
    };

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.act_video);
        ButterKnife.bind(this);
        String cid = getIntent().getStringExtra(KEY_PARAMS_CID);
        mViewModel.setCid(cid);
        // The bus listener is registered before the first load, so a switch event can only replace
        // a player that playVideo may or may not have created yet; playVideo handles a null
        // player.
        registerEvent();

        refresh();
    }

    /**
     * Any Article posted under "switch_video" is played at once; bus errors are only logged.
     */
    private void registerEvent() {
        RxBusHelper.observe(this, "switch_video", Article.class)
                .subscribe(article -> {
                    playVideo(article);
                }, throwable -> {
                    ErrorLogUtils.log(throwable);
                });
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        FragmentInfo[] fragmentInfos = getFragmentList();
        mViewPagerAdapter = new CirclePagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < fragmentInfos.length; i++) {
            // The cast needs vw_tab_item's root view to be a TextView.
            View view = inflater.inflate(R.layout.vw_tab_item, null, false);
            ((TextView) view).setText(fragmentInfos[i].getTitle());
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(view);
            mTabLayout.addTab(tab);
            mViewPagerAdapter.addData(fragmentInfos[i].getFragment());
        }

        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of 4 exceeds the three pages, so no tab fragment is dropped when it goes
        // off-screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Show the navigation bar while the root view is shrunk (e.g. by the soft keyboard)
                int surplusHeight = mRootView.getRootView().getHeight() - mRootView.getHeight();
                if (surplusHeight > 100) {
                    mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while on this page. It is released in onBackPressed or
        // onDestroy and acquired again in onResume; not counted, so one release frees it however
        // often it was acquired.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // Playback starts here, after the tabs exist, with the video chosen in onNext.
        playVideo(mData.get(currentIndex));
    }


    private FragmentInfo[] getFragmentList() {

        // The detail and comment tabs are tied to the starting article only; switching videos
        // through the bus does not rebuild them.
        String articleId = mData.get(currentIndex).getId();

        FragmentInfo[] fragmentInfos = new FragmentInfo[]{
                new FragmentInfo(R.string.video_catalog, -1, VideoListFragment.newInstance((ArrayList) mData, currentIndex)),
                new FragmentInfo(R.string.video_details, -1, VideoDetailFragment.newInstance(articleId, getIntent().getStringExtra(KEY_PARAMS_CID))),
                new FragmentInfo(R.string.video_comment, -1, VideoCommentListFragment.newInstance(articleId)),
        };
        return fragmentInfos;
    }


    /**
     * Without an aid extra, onNext finds no match and the first video plays.
     */
    public static void launch(Context context, String cid) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_PARAMS_CID, cid);
        context.startActivity(intent);
    }

    /** Opens the course cid at its video aid. */
    public static void launch(Context context, String cid, String aid) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_PARAMS_CID, cid);
        intent.putExtra(KEY_PARAMS_AID, aid);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When a player exists and its onBackPressed returns true, back is consumed there and the
        // activity stays open.
        if (mPlayer == null || mPlayer.onBackPressed() == false) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }


    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }


    /**
     * Decides by mData rather than by views, so an empty or null result shows the empty view.
     */
    public void onComplete() {
        if (ValidateUtil.isNotEmpty(mData)) {
            showContentView();
        } else {
            showEmptyView();
        }
    }


    /**
     * Always switches to the error view, even if a player is already showing.
     */
    private void onError(Throwable throwable) {
        ViewUtils.showToast(throwable.getMessage());
        showErrorView();
    }

    private void onNext(List<Article> data) {
        mData = data;
        // On an empty result initView is skipped, so no tabs or player are made and onComplete
        // shows the empty view.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Every item is checked and none breaks the loop, so the last match for aid wins; with no
        // match currentIndex keeps its value.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(getIntent().getStringExtra(KEY_PARAMS_AID))) currentIndex = i;
        }
        initView();
    }

    private void playVideo(Article article) {
        // Destroying the old player first keeps a single PlayerView attached to mRootView.
        if (mPlayer != null) {
            mPlayer.onDestroy();
            mPlayer = null;
        }

        List<VideoijkBean> list = new ArrayList<>();
        //标清
        VideoijkBean stream = new VideoijkBean();
        stream.setStream("标清");
        stream.setUrl(article.getUrl());
        list.add(stream);


        mPlayer = new PlayerView(this, mRootView) {
            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                return super.setPlaySource(list);
            }

            // Hides the stream selector and chooses 0 in portrait and 1 otherwise, so the layout
            // follows the screen orientation.
            @Override
            public PlayerView toggleProcessDurationOrientation() {
                hideSteam(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
            }
        }
                .setTitle(article.getTitle())
                .setProcessDurationOrientation(0)
                //------------按需选择--------------
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {

                    }
                })
                .setPlaySource(list)
                .setChargeTie(false, 60)
                .startPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }

        // Audio focus is muted while paused and given back in onResume.
        MediaUtils.muteAudioFocus(mContext, true);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mPlayer != null) {
            mPlayer.onResume();
        }

        MediaUtils.muteAudioFocus(mContext, false);

        // Taken again here because onBackPressed or an earlier release may have freed it.
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * The callback is empty because onNext replaces mData rather than appending, so nothing has to
     * be cleared first.
     */
    private void refresh() {
        Subscription subscription = mViewModel.refresh(() -> {
        })
                .subscribe(articles -> {
                    onNext(articles);
                }, throwable -> {
                    onError(throwable);
                }, () -> {
                    onComplete();
                });

        addSubscription(subscription);
    }
}
