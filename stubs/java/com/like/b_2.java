// Stand-in for the LikeButton library (com.like, listener under its obfuscated name b_2) that cannot be had here, written from this app's callers.
package com.like;

public interface b_2 {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
