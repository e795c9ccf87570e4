// Stand-in for the LikeButton library (com.like) that cannot be had here, written from this app's callers.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
