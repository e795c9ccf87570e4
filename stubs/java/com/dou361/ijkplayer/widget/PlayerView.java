// Stand-in for the jjdxm-ijkplayer library (com.dou361.ijkplayer) that cannot be had here, written from this app's callers.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.List;

/**
 * Takes what the app hands the player and decodes nothing: no native player can be had here. Like
 * the library, it shows itself in the root view's app_video_box: a plain text view with the title,
 * whose content description is the URL of the first source.
 */
public class PlayerView {

    private final Activity mActivity;
    private String mCurrentUrl;
    private String mTitle;
    private final TextView mView;

    public PlayerView(Activity activity, View rootView) {
        mActivity = activity;
        mView = new TextView(activity);
        mView.setTextColor(0xffffffff);
        int box = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View boxView = box == 0 ? null : rootView.findViewById(box);
        if (boxView instanceof ViewGroup) ((ViewGroup) boxView).addView(mView);
    }

    public PlayerView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PlayerView setPlaySource(List<VideoijkBean> list) {
        mCurrentUrl = list.isEmpty() ? null : list.get(0).getUrl();
        return this;
    }

    /** 0 lays the progress and duration out for portrait, 1 for landscape. */
    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
    }

    public int getScreenOrientation() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        return this;
    }

    /** Hands the listener the thumbnail view to fill. */
    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(new ImageView(mActivity));
        return this;
    }

    /** Limits free viewing to maxSeconds when isCharge is set. */
    public PlayerView setChargeTie(boolean isCharge, int maxSeconds) {
        return this;
    }

    public PlayerView startPlay() {
        mView.setText(mTitle);
        mView.setContentDescription(mCurrentUrl);
        return this;
    }

    /** In landscape, back returns to portrait and is consumed. */
    public boolean onBackPressed() {
        if (getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        toggleProcessDurationOrientation();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
    }
}
