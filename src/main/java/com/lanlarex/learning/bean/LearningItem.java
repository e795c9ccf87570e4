/*
 * Wraps an inflated item view and looks up its title, optional description and logo views once in
 * the constructor. Callers then set text, load a circular logo image with a placeholder drawable,
 * and attach a click listener to the whole item view.
 */
package com.lanlarex.learning.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.fennotix.loader.TinyImageLoader;

public class LearningItem {
    private View mItemView;
    private TextView mTitleTv;
    private TextView mDescTv;
    private ImageView mLogoIv;

    public LearningItem(View itemView, int titleResId, int descResId, int logoResId) {
        mItemView = itemView;
        mTitleTv = itemView.findViewById(titleResId);
        // Passing -1 as descResId skips the description lookup and leaves mDescTv null, so setDesc
        // then does nothing.
        if(descResId != -1){
            mDescTv = itemView.findViewById(descResId);
        }
        mLogoIv = itemView.findViewById(logoResId);
    }

    public void setDesc(String text) {
        if(mDescTv != null){
            // Empty or null text hides the description with GONE instead of leaving a blank gap.
            // Non-empty text makes it visible again.
            if(TextUtils.isEmpty(text)){
                mDescTv.setVisibility(View.GONE);
            } else {
                mDescTv.setVisibility(View.VISIBLE);
            }
            mDescTv.setText(text);
        }
    }

    public void setLogo(String url) {
        TinyImageLoader.create(url)
                .style(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_practice)
                .into(mLogoIv);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mItemView.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        mTitleTv.setText(text);
    }
}
