/*
 * Applies the reply to a comment delete request to FeedDetailActivity, working through the
 * activity's fields and methods. Whatever the outcome, it finishes by hiding the loading
 * indicator.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class DeleteCommentSubscriber extends RetrofitSubscriber<CommentResponse> {
    final FeedDetailActivity activity;
    final CommentInfo info;

    DeleteCommentSubscriber(FeedDetailActivity activity,CommentInfo commentInfo) {
        this.activity = activity;
        info = commentInfo;
    }

    final void onClickRetry(CommentInfo info, View view) {
        this.activity.onClickDeleteComment(info);
    }

    @Override
    public void onSuccess(CommentResponse response) {
        // The activity's own count is decremented and then displayed, so a feed showing 3 comments
        // shows 2 without the feed being reloaded.
        this.activity.mFeedInfo.commentCount--;
        this.activity.setCommentCount(this.activity.mFeedInfo.commentCount);
        this.activity.sendDeleteCommentEvent(this.info);
        this.activity.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        // An empty or null code is treated as a network failure and offers a retry for this
        // comment. NOT_FOUND_COMMENT sends the delete event without changing the count, since the
        // comment is already gone.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(this.activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, DeleteCommentRetryClickListener.create(this, this.info));
        } else {
            switch (code) {
                case "NOT_FOUND_COMMENT":
                    this.activity.sendDeleteCommentEvent(this.info);
                    break;
                case "NOT_FOUND_GROUP":
                    this.activity.finishActivity();
                    break;
                default:
                    this.activity.showToast(message);
                    break;
            }
        }
        this.activity.hideLoading();
    }
}
