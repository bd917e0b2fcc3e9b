/*
 * Reports the result of a comment like or unlike request back to the feed detail screen. Success
 * publishes the returned comment through a shared event; failure shows either a retry snackbar or
 * the server's message.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.LikeCommentEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

/**
 * Handles a comment like (like true) or its cancel (like false) on the feed detail screen.
 */
class FeedDetailRequestSubscriber extends RetrofitSubscriber<CommentResponse> {
    final FeedDetailActivity activity;
    final CommentInfo info;
    final boolean like;

    FeedDetailRequestSubscriber(FeedDetailActivity activity, CommentInfo info, boolean like) {
        this.activity = activity;
        this.info = info;
        this.like = like;
    }

    /**
     * Retry goes back through the activity's own handler for the same comment, with the handler
     * picked by like.
     */
    final void onClickRetry(View view) {
        if (like) {
            activity.onClickCommentLike(info);
        } else {
            activity.onClickCancelCommentLike(info);
        }
    }

    @Override
    public void onSuccess(CommentResponse response) {
        LikeCommentEvent.getInstance().setNewsfeedComment(response.data);
    }

    @Override
    public void onError(String code, String message) {
        // An empty code means no server reply, so a retry is offered; any other code shows the
        // server's message.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, RetryClickListener.create(this));
        } else {
            activity.showToast(message);
        }
    }
}
