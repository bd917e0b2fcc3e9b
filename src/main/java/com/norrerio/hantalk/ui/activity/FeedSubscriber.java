package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FeedGoodEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.StandardResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

/**
 * Handles the like or unlike of the feed on the detail screen. The feed is kept so a retry, or the
 * undo after a refusal, acts on the same feed.
 */
class FeedSubscriber<T extends StandardResponse> extends RetrofitSubscriber<T> {
    final FeedDetailActivity activity;
    final FeedInfo info;

    FeedSubscriber(FeedDetailActivity activity, FeedInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /**
     * The like was already flipped back, so flipping it again resends the same request.
     */
    final void retryFeed(FeedInfo info, View view) {
        activity.requestFeedGood(info);
    }

    @Override
    public void onSuccess(T response) {
        // Other screens showing this feed update their like state from the event.
        FeedGoodEvent.getInstance().setNewsfeed(info);
    }

    @Override
    public void onError(String code, String message) {
        // The optimistic flip is undone on every failure.
        info.goodChecked = !info.goodChecked;
        info.goodCount += info.goodChecked ? 1 : -1;
        activity.drawFeed(info);
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, FeedSubscriberRetryClick.create(this, info));
        } else {
            activity.showToast(message);
        }
    }
}
