/*
 * Binds one comment to a row: the poster's avatar and name, the floor, a friendly time, the text,
 * an optional photo, an optional quoted comment, and a like count with a like button. setData may
 * be called again on the same view. Tapping the avatar opens the poster's profile, and tapping the
 * photo opens it in the photo viewer.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Comment;
import com.lanlarex.learning.bean.Photo;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.ArrayList;

public class CommentItemLayout extends LinearLayout {
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_floor)
    TextView mFloorTv;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.iv_content)
    ImageView mContentIv;
    @BindView(R.id.vw_comment_quote)
    CommentQuoteLayout mQuoteLayout;
    @BindView(R.id.tv_like_num)
    TextView mLikeTv;
    @BindView(R.id.button_like)
    LikeButton mLikeButton;

    /**
     * Read when a like happens rather than captured by setData, so it can be set before or after
     * binding, and replacing it affects rows that are already bound.
     */
    private OnPraiseListener mOnPraiseListener;

    public CommentItemLayout(Context context) {
        super(context);
    }

    public CommentItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * comment.getUser() must be non-null because the avatar, the name and the avatar click all use
     * it. Image, quote and like state are reset on every call, so a reused row keeps no stale data.
     */
    public void setData(final Comment comment) {
        final User user = comment.getUser();
        Comment quote = comment.getQuote();
        // The avatar is requested at 100x100 raw pixels, not converted from dp like the photo, and
        // is drawn as a circle.
        TinyImageLoader.create(user.getHeadimg())
                .resize(100, 100)
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .into(mAvatarIv);
        mNameTv.setText(user.getUsername());
        mFloorTv.setText(getContext().getString(R.string.floor, comment.getFloor()));
        // posttime is in seconds. Multiplying by 1000L does the math in long, so a value such as
        // 3,000,000 gives 3,000,000,000 ms, beyond the int range, without overflow.
        mTimeTv.setText(TimeUtil.formatFriendlyTime(comment.getPosttime() * 1000L));
        mContentTv.setText(comment.getContent());
        final Photo photo = comment.getPhoto();
        if (photo != null) {
            int len = (int) DensityUtil.dp2px(100.0F);
            mContentIv.setVisibility(VISIBLE);
            TinyImageLoader.create(photo.getUrl())
                    .resize(len, len)
                    .mode(TinyImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(0xFFE0DEDC))
                    .into(mContentIv);
            // The viewer is opened through its list form with a one-element list and start index
            // 0.
            mContentIv.setOnClickListener(v -> {
                ArrayList<String> list = new ArrayList<>();
                list.add(photo.getUrl());
                PhotoReviewActivity.launch(v.getContext(), list, 0);
            });
        } else {
            mContentIv.setVisibility(GONE);
        }
        if (quote != null) {
            mQuoteLayout.setVisibility(VISIBLE);
            mQuoteLayout.setData(quote);
        } else {
            mQuoteLayout.setVisibility(GONE);
        }
        int likeColor;
        // A liked value of 0 means not yet liked, and any other value is treated as liked.
        // Example: liked 0 leaves the button enabled and makes a tap on the count trigger the
        // button. Liked 1 shows the button as liked, disables it and removes the count's click
        // listener, so the comment cannot be liked twice.
        final int like = comment.getLiked();
        mLikeTv.setText(String.valueOf(comment.getLike()));
        Resources resources = getResources();
        if (like == 0) {
            mLikeButton.setEnabled(true);
            mLikeButton.setLiked(false);
            likeColor = resources.getColor(R.color.black_52);
            mLikeTv.setTextColor(likeColor);
            mLikeTv.setOnClickListener(v -> {
                mLikeButton.performClick();
            });
        } else {
            mLikeButton.setLiked(true);
            mLikeButton.setEnabled(false);
            likeColor = resources.getColor(R.color.themes_main);
            mLikeTv.setOnClickListener(null);
        }
        // Both branches reach this line, so it sets the final count color for either state.
        mLikeTv.setTextColor(likeColor);

        // The listener is replaced on every call so that it captures the current comment.
        mLikeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Disabling at once stops further taps from firing liked again on this row.
                // Example: with a listener set and a like count of 4, the count shows 5 in the
                // theme color, and onCommentPraise receives the comment id.
                likeButton.setEnabled(false);
                // The count, its color and the liked flag on comment change only when a praise
                // listener is set, while the button is disabled either way.
                if (mOnPraiseListener != null) {
                    comment.setLiked(1);
                    mOnPraiseListener.onCommentPraise(comment.getId());
                    mLikeTv.setTextColor(getResources().getColor(R.color.themes_main));
                    comment.setLike(comment.getLike() + 1);
                    mLikeTv.setText(String.valueOf(comment.getLike()));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {

            }
        });

        // The listener captures user from this call, so it opens the profile of the comment most
        // recently bound.
        mAvatarIv.setOnClickListener(v ->
                UserProfileActivity.launch(v.getContext(), user.getId()));
    }

    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        mOnPraiseListener = onPraiseListener;
    }

    /**
     * Sets the click on the whole quote view. It stays in place until replaced, even while setData
     * keeps the quote hidden.
     */
    public void setQuoteClickListener(View.OnClickListener listener) {
        mQuoteLayout.setOnClickListener(listener);
    }

    public interface OnPraiseListener {
        void onCommentPraise(String commentId);
    }
}
