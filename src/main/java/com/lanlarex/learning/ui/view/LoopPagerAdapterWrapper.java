package com.lanlarex.learning.ui.view;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the real adapter for LoopViewPager and adds two fake pages: inner page 0 shows the last
 * real page and inner page count + 1 the first one. Fragment adapters get the inner position and
 * must map it themselves (BannerAdapter uses position % size).
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter mAdapter;
    private SparseArray<ToDestroy> mToDestroy = new SparseArray<>();
    private boolean mBoundaryCaching;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * true keeps the pages at the real first and last positions instead of destroying them, so the
     * jump between a fake page and its real twin does not rebuild them.
     */
    void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        mToDestroy = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return LoopViewPager.toRealPosition(position, realCount);
    }

    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() + 2;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return mAdapter;
    }

    private boolean isFragmentAdapter() {
        return mAdapter instanceof FragmentPagerAdapter || mAdapter instanceof FragmentStatePagerAdapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = isFragmentAdapter() ? position : toRealPosition(position);
        if (mBoundaryCaching) {
            ToDestroy toDestroy = mToDestroy.get(position);
            if (toDestroy != null) {
                mToDestroy.remove(position);
                return toDestroy.object;
            }
        }
        return mAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = isFragmentAdapter() ? position : toRealPosition(position);
        if (mBoundaryCaching && (position == 1 || position == getRealCount())) {
            mToDestroy.put(position, new ToDestroy(object));
        } else {
            mAdapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        mAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mAdapter.setPrimaryItem(container, position, object);
    }

    private static class ToDestroy {
        final Object object;

        ToDestroy(Object object) {
            this.object = object;
        }
    }
}
