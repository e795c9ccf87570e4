/*
 * Shows the names of up to two tags in one row, with a divider between them, and hides the whole
 * row when there are no tags. The child views are bound in onFinishInflate, so setTags works only
 * on an instance inflated from XML.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;

/**我的题目下标布局
 */

public class TagLayout extends LinearLayout {
    /**
     * These three fields stay null until ButterKnife.bind runs in onFinishInflate.
     */
    @BindView(R.id.tv_tag_1)
    TextView mTagTv1;
    @BindView(R.id.tv_tag_2)
    TextView mTagTv2;
    @BindView(R.id.vw_split)
    View mSplitView;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Only the first two tags are shown. For example, setTags(a, b, c) displays a and b with the
     * divider, and a lone tag hides both the second text and the divider.
     */
    public void setTags(Tag... tags) {
        if (tags == null || tags.length == 0) {
            setVisibility(GONE);
        } else {
            // Visibility is set again on each branch, so one instance can go from empty to filled
            // tags and back.
            setVisibility(VISIBLE);
            if (tags.length == 1) {
                mTagTv1.setText(tags[0].getName());
                mTagTv2.setVisibility(GONE);
                mSplitView.setVisibility(GONE);
            } else {
                mTagTv1.setText(tags[0].getName());
                mTagTv2.setText(tags[1].getName());
                mTagTv2.setVisibility(VISIBLE);
                mSplitView.setVisibility(VISIBLE);
            }
        }
    }
}
