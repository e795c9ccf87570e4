// Stand-in for the LikeButton library (com.like) that cannot be had here, written from this app's callers.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A heart that a tap toggles; each toggle reports liked or unLiked to the listener. */
public class LikeButton extends TextView {

    private boolean mLiked;
    private OnLikeListener mListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLiked(false);
        // performClick() from another view lands here as well.
        setOnClickListener(v -> {
            if (!isEnabled()) return;
            setLiked(!mLiked);
            if (mListener == null) return;
            if (mLiked) mListener.liked(this);
            else mListener.unLiked(this);
        });
    }

    /** Changes the state without calling the listener. */
    public void setLiked(boolean liked) {
        mLiked = liked;
        setText(liked ? "\u2665" : "\u2661");
        setTextColor(liked ? Color.RED : Color.GRAY);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }
}
