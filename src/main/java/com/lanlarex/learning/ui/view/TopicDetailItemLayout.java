/*
 * Row for the detail view of one of my questions, showing a title and a content text. Both
 * TextViews are bound in onFinishInflate, so each setter needs an instance inflated from XML. The
 * three-argument setData can also switch both texts to the colours that mark a correct option.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;

/**我的题目详情下的选项
 */

public class TopicDetailItemLayout extends LinearLayout {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;

    public TopicDetailItemLayout(Context context) {
        super(context);
    }

    public TopicDetailItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Changes only the content text and keeps the current title.
     */
    public void setContent(String content){
        mContentTv.setText(content);
    }

    public void setData(String title, String content) {
        mTitleTv.setText(title);
        mContentTv.setText(content);
    }

    /**
     * Colours change only when isRight is true. Passing false keeps whatever colours the two texts
     * already have, including ones left by an earlier call with true.
     */
    public void setData(String title, String content, boolean isRight) {
        mTitleTv.setText(title);
        mContentTv.setText(content);
        if (isRight) {
            mTitleTv.setTextColor(getResources().getColor(R.color.themes_main));
            mContentTv.setTextColor(getResources().getColor(R.color.black_40));
        }
    }

    /**
     * Changes only the title and keeps the current content.
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }
}
