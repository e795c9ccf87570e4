/*
 * Shows one answer row: a text plus an optional 50 dp thumbnail that opens the photo viewer when
 * tapped. The child views are bound in onFinishInflate, so setContent works only on an instance
 * inflated from XML, after inflation has finished.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

public class AnswerItemLayout extends LinearLayout {
    @BindView(R.id.tv_answer)
    TextView mAnswerTv;
    @BindView(R.id.iv_answer)
    ImageView mAnswerIv;

    public AnswerItemLayout(Context context) {
        super(context);
    }

    public AnswerItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * An empty or null imgUri hides the image. Otherwise the image is shown and loaded at 50x50 dp
     * over a fixed placeholder color, and its click listener is replaced so it opens the current
     * imgUri. The listener is left in place in the empty case, but a GONE view receives no taps.
     */
    public void setContent(String content, final String imgUri) {
        mAnswerTv.setText(content);
        if (TextUtils.isEmpty(imgUri)) {
            mAnswerIv.setVisibility(GONE);
        } else {
            mAnswerIv.setVisibility(VISIBLE);
            int width = (int) DensityUtil.dp2px(50.0F);
            int height = (int) DensityUtil.dp2px(50.0F);
            TinyImageLoader.create(imgUri)
                    .resize(width, height)
                    .mode(TinyImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(0xFFE0DEDC))
                    .into(mAnswerIv);
            mAnswerIv.setOnClickListener(v -> PhotoReviewActivity.launch(getContext(), imgUri));
        }
    }
}
