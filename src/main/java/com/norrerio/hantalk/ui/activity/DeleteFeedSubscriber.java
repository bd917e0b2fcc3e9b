/*
 * Reacts to the result of a feed delete request on behalf of FeedDetailActivity. Success and the
 * NOT_FOUND_FEED and NOT_FOUND_GROUP codes all end in the delete-feed event, because either way
 * the feed no longer exists for the user. A network failure offers a retry snackbar, and other
 * codes show the server message.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class DeleteFeedSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {
    final FeedDetailActivity activity;

    DeleteFeedSubscriber(FeedDetailActivity activity) {
        this.activity = activity;
    }

    final void onClickRetry(View view) {
        this.activity.onClickDeleteFeed();
    }

    @Override
    public void onSuccess(CommonBooleanResponse commonBooleanResponse) {
        this.activity.sendDeleteFeedEvent();
        this.activity.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        // Each branch hides the loading indicator itself, so every path ends with it hidden.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(this.activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, DeleteFeedRetryClickListener.create(this));
            this.activity.hideLoading();
        } else {
            switch (code) {
                case "NOT_FOUND_FEED":
                case "NOT_FOUND_GROUP":
                    this.activity.sendDeleteFeedEvent();
                    break;
                default:
                    this.activity.showToast(message);
                    break;
            }
            this.activity.hideLoading();
        }
    }
}
