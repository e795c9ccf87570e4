package com.lanlarex.learning.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows a given empty view while its adapter has no rows. With
 * toggleHeaderStatus(true) the first row is a header, so a single row still counts as empty.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;
    private boolean mHasHeader;
    private boolean mShowEmptyView = true;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * true: the adapter's first row is a header and is not counted as content.
     */
    public void toggleHeaderStatus(boolean hasHeader) {
        mHasHeader = hasHeader;
        checkIfEmpty();
    }

    /**
     * false keeps the empty view hidden (e.g. while the keyboard is up) until switched back on.
     */
    public void setShowEmptyView(boolean show) {
        mShowEmptyView = show;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() <= (mHasHeader ? 1 : 0);
        mEmptyView.setVisibility(mShowEmptyView && empty ? VISIBLE : GONE);
    }
}
