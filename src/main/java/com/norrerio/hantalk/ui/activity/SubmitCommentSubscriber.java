/*
 * Handles the reply to a comment submission for FeedDetailActivity. On success it resets the
 * comment input and attached image, raises the feed's comment count, hands the request and
 * response to WriteCommentEvent, and moves the list to its end. Failures either offer a retry or
 * show the server's message, and every path hides the loading indicator last.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.WriteCommentEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class SubmitCommentSubscriber extends RetrofitSubscriber<CommentResponse> {
    final FeedDetailActivity activity;
    final CommentRequest request;

    SubmitCommentSubscriber(FeedDetailActivity activity, CommentRequest commentRequest) {
        this.activity = activity;
        request = commentRequest;
    }

    final void onClickRetry(View view) {
        this.activity.onClickSubmitComment();
    }

    @Override
    public void onSuccess(CommentResponse response) {
        // The input and image are cleared first. The comment itself is built from mMyInfo, the
        // stored request and the response, not from the cleared fields.
        this.activity.mEtComment.setText("");
        this.activity.onClickRemoveCommentImage();
        this.activity.mFeedInfo.commentCount++;
        this.activity.setCommentCount(this.activity.mFeedInfo.commentCount);
        WriteCommentEvent.getInstance().buildComment(this.activity.mMyInfo, this.request, response);
        this.activity.mLvComments.setSelection(this.activity.mLvComments.getCount());
        this.activity.mCurrentTagPosition = 0;
        this.activity.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(this.activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, SubmitCommentRetryClickListener.create(this));
        } else {
            switch (code) {
                // Both group codes close the screen and also fall through to the toast below, so
                // the message is shown either way.
                case "NOT_FOUND_GROUP":
                case "NOT_JOINED_GROUP":
                    this.activity.finishActivity();
                    break;
                default:
                    break;
            }
            this.activity.showToast(message);
        }
        this.activity.hideLoading();
    }
}
