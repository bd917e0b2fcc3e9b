/*
 * Applies the result of loading one feed to FeedDetailActivity. On success it stores the feed,
 * updates the popup menu and draws the feed; if a comment position was requested, it also checks
 * that position against the loaded comments. A network failure offers a retry for the same
 * position, and any error code closes the screen after showing the message.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class FeedLoadSubscriber extends RetrofitSubscriber<FeedResponse> {
    final FeedDetailActivity activity;
    final int position;

    FeedLoadSubscriber(FeedDetailActivity activity,int i) {
        this.activity = activity;
        position = i;
    }

    final void onClickRetry(int position, View view) {
        this.activity.loadData(position);
    }

    @Override
    public void onSuccess(FeedResponse response) {
        this.activity.mPresenter.validateGroupList(this.activity.mGroupList);
        this.activity.mFeedInfo = response.data;
        this.activity.setPopupMenuItem();
        this.activity.drawFeed(response.data);
        // A value of -1 in mScrollPosition means there is no comment to scroll to, so the check is
        // skipped. Any other value is validated against the comment list together with mCommentId.
        if (-1 != this.activity.mScrollPosition) {
            this.activity.mPresenter.validateCommentPosition(this.activity.mScrollPosition, this.activity.mCommentId, response.data.comments);
        }
        this.activity.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(this.activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, FeedLoadRetryClickListener.create(this, position));
        } else {
            this.activity.showToast(message);
            this.activity.finishActivity();
        }
        this.activity.hideLoading();
    }
}
