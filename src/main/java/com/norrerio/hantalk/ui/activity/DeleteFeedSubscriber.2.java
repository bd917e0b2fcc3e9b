/*
 * Handles the reply to a feed-deletion request started from SearchActivity. Errors are reported on
 * that screen, and a success publishes the deleted feed's id through DeleteFeedEvent.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.util.SnackbarUtils;

class DeleteFeedSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {

    final SearchActivity activity;
    final FeedInfo feedInfo;

    DeleteFeedSubscriber(SearchActivity activity, FeedInfo feedInfo) {
        this.activity = activity;
        this.feedInfo = feedInfo;
    }

    @Override
    public void onError(String code, String message) {
        // An empty code is treated as a network failure. The snackbar's retry action calls
        // onClickDeleteFeed with the same feedInfo, so the whole deletion runs again. A non-empty
        // code means the server sent an error, and its message is shown as a toast.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(
                    activity.mCoordinatorLayout,
                    R.string.message_network_fail,
                    R.string.retry,
                    v -> activity.onClickDeleteFeed(feedInfo));
        } else {
            activity.showToast(message);
        }
        // Runs after either branch, so the loading indicator is hidden on every error.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(CommonBooleanResponse response) {
        DeleteFeedEvent.getInstance().setFeedId(feedInfo.feedId);

        activity.hideLoading();
    }
}
