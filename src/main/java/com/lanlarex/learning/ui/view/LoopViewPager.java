/*
 * Wraps a pager adapter so paging loops and can advance on a timer. setAdapter wraps the real
 * adapter in a LoopPagerAdapterWrapper, and positions passed in or returned are translated between
 * real indices and wrapper positions through it. A private listener, registered once on ViewPager,
 * moves the pager back inside when it rests on the first or last wrapper position, then passes
 * real positions to the caller's listener. Auto-scroll is a message loop: each message flips one
 * page and queues the next, a touch pauses it, and releasing the touch queues it again.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syriro.core.handler.DelayedRunner;

public class LoopViewPager extends ViewPager {
    /**
     * - default value: false
     */
    private final static boolean DEFAULT_BOUNDARY_CACHING = false;

    /**
     * Converts a position of the wrapping adapter to the position in the real adapter.
     * @param position position in the wrapping adapter
     * @param count item count of the real adapter
     * @return the real position
     */
    public static int toRealPosition(int position, int count) {
        // Shifts by one because wrapper position 0 comes before the first real page; e.g. with
        // count 3, position 0 becomes -1 and then 2, position 1 becomes 0, and position 4 becomes
        // 3 and then 0.
        position -= 1;
        if (position < 0) {
            position += count;
        } else {
            position %= count;
        }
        return position;
    }
    /**
     * Set through setOnPageChangeListener and always called with real positions.
     */
    ViewPager.OnPageChangeListener mOuterPageChangeListener;
    private final static int AUTO_SCROLL_MESSAGE = 0;

    /**
     * 默认滑动延迟3s
     */
    private long delayTimeInMills = 3000;

    private OnPageChangeListener onPageChangeListener =
            new OnPageChangeListener() {
                // Offset from the previous onPageScrolled call; two zeros in a row at a boundary
                // position trigger the jump back inside.
                private float mPreviousOffset = -1;
                // Last real page reported to the outer listener, so the same page is not reported
                // twice.
                private float mPreviousPosition = -1;

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (mAdapter != null) {
                        int position = LoopViewPager.super.getCurrentItem();
                        int realPosition = mAdapter.toRealPosition(position);
                        // When the pager comes to rest on the first or last wrapper position, it
                        // is moved without animation to the same real page at its inner position,
                        // so the loop can carry on in either direction.
                        if (state == ViewPager.SCROLL_STATE_IDLE
                                && (position == 0 || position == mAdapter.getCount() - 1)) {
                            setCurrentItem(realPosition, false);
                        }
                    }
                    if (mOuterPageChangeListener != null) {
                        mOuterPageChangeListener.onPageScrollStateChanged(state);
                    }
                }

                @Override
                public void onPageScrolled(
                        int position, float positionOffset, int positionOffsetPixels) {
                    if (mAdapter != null) {
                        int realPosition = mAdapter.toRealPosition(position);
                        // The same boundary jump, for when the pager settles through scroll
                        // callbacks with a zero offset twice in a row.
                        if (positionOffset == 0 && mPreviousOffset == 0 && (position == 0 || position == mAdapter.getCount() - 1)) {
                            setCurrentItem(realPosition, false);
                        }
                        position = realPosition;
                    }
                    mPreviousOffset = positionOffset;
                    if (mOuterPageChangeListener != null) {
                        // While leaving the last real page the outer listener gets no partial
                        // offset: past halfway it is told page 0, otherwise the last page, both
                        // with zero offset; e.g. with 4 real pages and offset 0.7 it gets (0, 0,
                        // 0).
                        if (position != mAdapter.getRealCount() - 1) {
                            mOuterPageChangeListener.onPageScrolled(
                                    position, positionOffset, positionOffsetPixels);
                        } else {
                            if (positionOffset > .5) {
                                mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                            } else {
                                mOuterPageChangeListener.onPageScrolled(position, 0, 0);
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    int realPosition = mAdapter.toRealPosition(position);
                    // Skips repeats, such as the selection fired when the silent boundary jump
                    // lands on the same real page.
                    if (mPreviousPosition != realPosition) {
                        mPreviousPosition = realPosition;
                        if (mOuterPageChangeListener != null) {
                            mOuterPageChangeListener.onPageSelected(realPosition);
                        }
                    }
                }
            };
    private LoopPagerAdapterWrapper mAdapter;
    /**
     * Kept here so that a flag set before setAdapter reaches the wrapper once it is created.
     */
    private boolean mBoundaryCaching = DEFAULT_BOUNDARY_CACHING;
    private DelayedRunner mHandler;

    private OnViewPagerTouchListener mOnViewPagerTouchListener;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Registered on ViewPager directly because this class's setOnPageChangeListener only
        // stores the outer listener.
        super.setOnPageChangeListener(onPageChangeListener);
        // Each auto-scroll message flips one page and queues the next with the current delay, so
        // the loop runs until the message is removed.
        mHandler = new DelayedRunner(message -> {
            switch (message.what) {
                case AUTO_SCROLL_MESSAGE:
                    scrollOnce();
                    sendScrollMessage(delayTimeInMills);
                    break;
            }
            return false;
        });
    }

    /**
     * 发消息，发出之前remove之前的Message
     *
     * @param delayTimeInMills
     */
    private void sendScrollMessage(long delayTimeInMills) {
        // Clearing first keeps a repeated start from queueing a second scroll message.
        mHandler.removeMessages(AUTO_SCROLL_MESSAGE);
        mHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, delayTimeInMills);
    }

    @Override
    public PagerAdapter getAdapter() {
        return mAdapter != null ? mAdapter.getRealAdapter() : mAdapter;
    }

    @Override
    public int getCurrentItem() {

        return mAdapter != null ? mAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // A finger going down or moving cancels the pending scroll so the page does not move under
        // the user. Lifting or cancelling queues a fresh scroll one full delay later. The event
        // still goes to ViewPager unchanged.
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_3_UP:
                mHandler.removeMessages(AUTO_SCROLL_MESSAGE);
                mHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, delayTimeInMills);
                if (mOnViewPagerTouchListener != null) {
                    mOnViewPagerTouchListener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                mHandler.removeMessages(AUTO_SCROLL_MESSAGE);
                if (mOnViewPagerTouchListener != null) {
                    mOnViewPagerTouchListener.onTouchDown();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void scrollOnce() {
        // With one real page or none there is nothing to loop, so no page is flipped.
        if (mAdapter != null && mAdapter.getRealCount() > 1) {
            int totalCount = mAdapter.getCount();
            // Asks for the real index after the current one; setCurrentItem converts it through
            // toInnerPosition before scrolling.
            setCurrentItem(getCurrentItem() % totalCount + 1, true);
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call makes a new wrapper, so the boundary caching flag is copied onto it before it
        // is installed; the pager then starts at real page 0.
        mAdapter = new LoopPagerAdapterWrapper(adapter);
        mAdapter.setBoundaryCaching(mBoundaryCaching);
        super.setAdapter(mAdapter);
        setCurrentItem(0, false);
    }

    /**
     * - default value: false
     *
     * @param flag set true to enable. set false is default.
     */
    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
        if (mAdapter != null) {
            mAdapter.setBoundaryCaching(flag);
        }
    }

    /**
     * Set the currently selected page with a smooth scroll, if it is not already selected.
     *
     * @param item Item index to select
     */
    @Override
    public void setCurrentItem(int item) {
        // Compares real indices, so asking for the page already shown does nothing.
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    /**
     * Set the currently selected page.
     *
     * @param item         Item index to select
     * @param smoothScroll True to smoothly scroll to the new item, false to transition immediately
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        // Takes a real index and needs setAdapter to have run first, since mAdapter does the
        // conversion.
        super.setCurrentItem(mAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {

        mOuterPageChangeListener = listener;
    }

    public void setOnViewPagerTouchListener(OnViewPagerTouchListener listener) {
        mOnViewPagerTouchListener = listener;
    }

    /**
     * 开始轮播
     */
    public void startAutoScroll(int delayTimeInMills) {
        // This delay is kept for every later reschedule, including the one after a touch is
        // released.
        this.delayTimeInMills = delayTimeInMills;
        sendScrollMessage(delayTimeInMills);
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        // Only removes the pending message; a later touch release or startAutoScroll queues it
        // again.
        mHandler.removeMessages(AUTO_SCROLL_MESSAGE);
    }

    public interface OnViewPagerTouchListener {
        void onTouchDown();

        void onTouchUp();
    }
}
