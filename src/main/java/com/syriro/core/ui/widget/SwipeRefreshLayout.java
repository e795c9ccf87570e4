/*
 * Adds pull-up loading to the support library's pull-down refresh layout. An upward touch drag
 * past the touch slop, or a downward scroll of the first RecyclerView found under this view, calls
 * checkPullUp. That method sets the loading flag and calls the listener only when the mode allows
 * pull-up, no load of either kind is running, and the list cannot scroll further toward its end.
 * While the flag is set, dispatchDraw paints a spinner near the bottom; no further pull-up fires
 * until the caller clears it with setPullUpRefreshing(false).
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.syriro.core.util.DensityUtil;

/**
 * The support SwipeRefreshLayout (pull down to refresh) plus pull up to load more: when the
 * RecyclerView inside can not scroll further down, scrolling or dragging up calls the pull-up
 * listener and shows a spinner at the bottom until setPullUpRefreshing(false).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private SwipeRefresh.Mode mMode = SwipeRefresh.Mode.PULL_FROM_START;
    private OnPullUpRefreshListener mPullUpListener;
    /**
     * True from the moment checkPullUp starts a load until the caller clears it, so the many move
     * and scroll events of one gesture call the listener once.
     */
    private boolean mPullUpRefreshing;
    /**
     * Found lazily in onLayout; while it is null, checkPullUp never fires.
     */
    private RecyclerView mRecyclerView;
    private final CircularProgressDrawable mBottomProgress;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCirclePaint.setColor(Color.WHITE);
        mBottomProgress = new CircularProgressDrawable(context);
        mBottomProgress.setStyle(CircularProgressDrawable.DEFAULT);
        // The callback lets the running spinner invalidate this view for each frame, and
        // verifyDrawable must accept the drawable for those invalidations to take effect.
        mBottomProgress.setCallback(this);
    }

    public void setMode(SwipeRefresh.Mode mode) {
        mMode = mode;
        // Only the parent's pull-down is switched here, staying on for BOTH and PULL_FROM_START.
        // Pull-up is read from mMode in checkPullUp, so PULL_FROM_END turns pull-down off while
        // leaving pull-up on.
        setEnabled(mode == SwipeRefresh.Mode.BOTH || mode == SwipeRefresh.Mode.PULL_FROM_START);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mPullUpListener = listener;
    }

    public void setPullUpRefreshing(boolean refreshing) {
        // Repeating the current state does nothing, so the spinner is started or stopped once per
        // change.
        if (mPullUpRefreshing == refreshing) {
            return;
        }
        mPullUpRefreshing = refreshing;
        if (refreshing) {
            mBottomProgress.start();
        } else {
            mBottomProgress.stop();
        }
        invalidate();
    }

    @Override
    public void setColorSchemeColors(int... colors) {
        super.setColorSchemeColors(colors);
        mBottomProgress.setColorSchemeColors(colors);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on every layout until a RecyclerView is found, so one added after the
        // first layout is still picked up; the scroll listener is then added just once.
        if (mRecyclerView == null) {
            mRecyclerView = findRecyclerView(this);
            if (mRecyclerView != null) {
                // A fling that reaches the end also loads more.
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkPullUp();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // As the parent's dispatch, this sees every event even when the RecyclerView consumes it.
        // For example, with a slop of 16 px, a down at y 1500 and a move to y 1450 gives 50 > 16,
        // so the move triggers a check.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            // Dragging up while already at the end does not scroll, so it is checked here.
            checkPullUp();
        }
        // The check never consumes the event, so pull-down and scrolling carry on unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private void checkPullUp() {
        boolean pullUpEnabled = mMode == SwipeRefresh.Mode.BOTH || mMode == SwipeRefresh.Mode.PULL_FROM_END;
        // canScrollVertically(1) is false at the end of the list and also for a list too short to
        // scroll, so on a short list any upward drag starts a load.
        if (pullUpEnabled && mPullUpListener != null && !mPullUpRefreshing && !isRefreshing()
                && mRecyclerView != null && !mRecyclerView.canScrollVertically(1)) {
            // The flag is set before the listener runs, so the listener may clear it at once, and
            // a repeat call made during the listener is blocked.
            setPullUpRefreshing(true);
            mPullUpListener.onPullUpRefresh();
        }
    }

    /**
     * Depth-first in child order, starting with the view itself; the first RecyclerView met wins.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Example with dp2px giving 2 px per dp and a 1000 px tall layout: radius 40 and cy = 1000
        // - 32 - 40 = 928, so the disc spans y 888 to 968.
        if (mPullUpRefreshing) {
            // A 40dp white disc 16dp above the bottom edge, with the spinner in it.
            int radius = (int) DensityUtil.dp2px(20);
            int cx = getWidth() / 2;
            int cy = getHeight() - (int) DensityUtil.dp2px(16) - radius;
            canvas.drawCircle(cx, cy, radius, mCirclePaint);
            // Bounds are set on every draw, so the spinner follows size changes.
            mBottomProgress.setBounds(cx - radius, cy - radius, cx + radius, cy + radius);
            mBottomProgress.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mBottomProgress || super.verifyDrawable(who);
    }

    /**
     * Each call means a load has begun, and the implementor ends it with
     * setPullUpRefreshing(false).
     */
    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }
}
