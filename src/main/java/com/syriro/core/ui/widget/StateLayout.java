package com.syriro.core.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a page's content with progress, empty and error views and shows one of the four at a
 * time, starting with progress. Used by BaseActivity and BaseFragment when hasBaseLayout().
 */
public class StateLayout extends FrameLayout {

    private final View mContentView;
    private final View mProgressView;
    private final View mEmptyView;
    private final View mErrorView;

    /**
     * @param bgColorRes background of the progress, empty and error views
     * @param retryListener called when the error view is tapped
     */
    public StateLayout(Context context, View contentView, int bgColorRes, OnClickListener retryListener) {
        super(context);
        mContentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressView = addStateView(new ProgressBar(context), bgColorRes);
        mEmptyView = addStateView(createText(context, "暂无数据"), bgColorRes);
        mErrorView = addStateView(createText(context, "加载失败，点击重试"), bgColorRes);
        mErrorView.setOnClickListener(retryListener);
        show(mProgressView);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(14);
        return textView;
    }

    /**
     * Centres the view in a full-size frame with the given background.
     */
    private View addStateView(View child, int bgColorRes) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundResource(bgColorRes);
        frame.addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return frame;
    }

    /**
     * The content stays laid out (invisible) under the other views so its size is known.
     */
    private void show(View view) {
        mContentView.setVisibility(view == mContentView ? VISIBLE : INVISIBLE);
        mProgressView.setVisibility(view == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }

    public void showContentView() {
        show(mContentView);
    }

    public void showProgressView() {
        show(mProgressView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }
}
