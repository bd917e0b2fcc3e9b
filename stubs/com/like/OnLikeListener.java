package com.like;

/**
 * Stand-in for the com.like library's listener (the library is not served): told when a
 * LikeButton is clicked into the liked or the unliked state.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
