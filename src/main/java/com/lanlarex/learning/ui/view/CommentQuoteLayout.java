/*
 * Shows a quoted comment inside a comment item: the author name, a relative post time with the
 * floor number, and either the quoted text with an optional photo or a deleted notice. ButterKnife
 * fills the view fields once inflation finishes, and setData then fills those views from a
 * Comment, so setData must only run after onFinishInflate. Tapping the photo opens
 * PhotoReviewActivity on that single image.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Comment;
import com.lanlarex.learning.bean.Photo;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.ArrayList;

public class CommentQuoteLayout extends LinearLayout {
    @BindView(R.id.tv_pre_name)
    TextView mNameTv;
    @BindView(R.id.tv_pre_time)
    TextView mTimeTv;
    @BindView(R.id.layout_pre_content)
    View mContentLayout;
    @BindView(R.id.tv_pre_content)
    TextView mContentTv;
    @BindView(R.id.iv_pre_content)
    ImageView mContentIv;
    @BindView(R.id.tv_pre_comment_deleted)
    TextView mDeleteTv;

    public CommentQuoteLayout(Context context) {
        super(context);
    }

    public CommentQuoteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentQuoteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Assigns every @BindView field; until this runs they are null and setData would throw.
        ButterKnife.bind(this);
    }

    /**
     * quote and its user must be non-null, since both are dereferenced at once.
     */
    public void setData(Comment quote) {
        User user = quote.getUser();
        mNameTv.setText(user.getUsername());
        // posttime is multiplied by 1000L, so the product is a long: 1,600,000,000 becomes
        // 1,600,000,000,000, far past the int range.
        mTimeTv.setText(getContext().getString(R.string.comment_quote_time, TimeUtil.formatFriendlyTime(quote.getPosttime() * 1000L), quote.getFloor()));

        // status 0 means the quoted comment was deleted
        if (quote.getStatus() == 0) {
            mDeleteTv.setVisibility(VISIBLE);
            mContentLayout.setVisibility(GONE);
        } else {
            mDeleteTv.setVisibility(GONE);
            mContentLayout.setVisibility(VISIBLE);
            mContentTv.setText(quote.getContent());

            Photo photo = quote.getPhoto();
            if (photo != null) {
                // The thumbnail is loaded as a 40 dp square, converted to pixels for this screen.
                int px = (int) DensityUtil.dp2px(40.0F);
                mContentIv.setVisibility(VISIBLE);
                TinyImageLoader.create(photo.getUrl())
                        .resize(px, px)
                        .mode(TinyImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(0xffe0dedc))
                        .into(mContentIv);
                mContentIv.setOnClickListener(v -> {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(photo.getUrl());
                    // The list holds only this photo's URL, so index 0 starts the review on it.
                    PhotoReviewActivity.launch(v.getContext(), urls, 0);
                });
            } else {
                mContentIv.setVisibility(GONE);
            }
        }

    }
}
