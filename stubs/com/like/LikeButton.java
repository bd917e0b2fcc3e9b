package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the com.like library's LikeButton (the library is not served): an ImageView that
 * toggles its liked state on click and tells its OnLikeListener. The liked state is shown as the
 * view's activated state, so a state-list android:src draws the liked and unliked icons.
 */
public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean mLiked;
    private OnLikeListener mLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setLiked(!mLiked);
        if (mLikeListener != null) {
            if (mLiked) {
                mLikeListener.liked(this);
            } else {
                mLikeListener.unLiked(this);
            }
        }
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        setActivated(liked);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        mLikeListener = likeListener;
    }
}
