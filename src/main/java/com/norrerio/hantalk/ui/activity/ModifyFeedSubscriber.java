/*
 * Handles the server reply to a feed edit sent from WriteFeedActivity. On success it records the
 * edit through ModifyFeedEvent and closes the activity. On failure it either offers a retry or,
 * for known codes, posts the feed (and possibly its group) as deleted before closing. Every path
 * ends by hiding the activity's loading indicator.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.event.DeleteGroupEvent;
import com.norrerio.hantalk.event.ModifyFeedEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.util.SnackbarUtils;

class ModifyFeedSubscriber extends RetrofitSubscriber<FeedResponse> {
    /**
     * Held so the callbacks can reach the activity's views, Realm instance and retry method, the
     * request's group id, and the id of the edited feed.
     */
    final WriteFeedActivity activity;
    final WriteFeedRequest request;
    final int feedId;

    ModifyFeedSubscriber(final WriteFeedActivity activity, final WriteFeedRequest request,
                         final int feedId) {
        this.activity = activity;
        this.request = request;
        this.feedId = feedId;
    }

    @Override
    public void onError(String code, String message) {
        // error
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(
                    activity.mCoordinatorLayout,
                    R.string.message_network_fail,
                    R.string.retry,
                    v -> activity.write()); // Retry at onClick
        } else {
            // error
            switch (code) {
                case "NOT_FOUND_FEED":
                    DeleteFeedEvent.getInstance().setFeedId(feedId);
                    activity.finish();
                    break;
                // Both codes drop the feed and also delete the request's group from Realm inside a
                // transaction, as Realm requires for writes, before posting the group id.
                case "NOT_FOUND_GROUP":
                case "NOT_JOINED_GROUP":
                    DeleteFeedEvent.getInstance().setFeedId(feedId);
                    activity.realm.executeTransaction(realm -> RealmHelper.getInstance().getGroup(realm, request.groupId).deleteFromRealm());
                    DeleteGroupEvent.getInstance().setGroupId(request.groupId);
                    activity.finish();
                    break;
                default:
                    break;
            }
            // Shown for every non-empty code, including unrecognized ones, which leave the
            // activity open.
            activity.showToast(message);
        }
        activity.hideLoading();
    }

    @Override
    public void onSuccess(FeedResponse feedResponse) {
        // success
        ModifyFeedEvent.getInstance().buildFeed(activity.mFeedInfo, request);
        activity.finish();
        activity.hideLoading();
    }
}
