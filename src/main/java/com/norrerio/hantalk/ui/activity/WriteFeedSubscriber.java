/*
 * Handles the result of a feed write request for the write-feed screen. On success it hands the
 * request, the response, the member read through RealmHelper and the activity's group info to the
 * WriteFeedEvent singleton. It then calls removeSavedContent, finishes the activity and hides
 * loading. On error it either offers a retry snackbar or shows the server's message, possibly
 * closing the screen, and it hides loading in both cases.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.WriteFeedEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.SnackbarUtils;

import java.util.HashMap;
import java.util.Map;

class WriteFeedSubscriber extends RetrofitSubscriber<FeedResponse> {

    final WriteFeedActivity activity;
    final WriteFeedRequest request;

    WriteFeedSubscriber(WriteFeedActivity activity, WriteFeedRequest request) {
        this.activity = activity;
        this.request = request;
    }

    /**
     * The view argument is ignored. A retry goes through activity.write() rather than reusing this
     * subscriber's stored request.
     */
    final void onRetryClick(View view) {
        activity.write();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // TextUtils.isEmpty treats both null and an empty string as having no code.
        if (TextUtils.isEmpty(errorCode)) {
            // no error code: treat as a network failure and offer a retry
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, WriteFeedRetryListener.newListener(this));
        } else {
            // When a code is present, the server's message is shown as a toast first, whatever the
            // code is.
            activity.showToast(errorMessage);

            switch (errorCode) {
                // Only these two codes close the screen; any other code leaves it open.
                case "NOT_FOUND_GROUP":
                case "NOT_JOINED_GROUP":
                    activity.finishActivity();
                    break;
                default:
                    break;
            }
        }

        // Runs after either branch, so loading is hidden even when the activity has just been
        // asked to finish.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(FeedResponse response) {
        final Member myInfo = RealmHelper.getInstance().getMyInfo(activity.realm);
        // Uses the request held by this subscriber together with the response's data, so the event
        // reflects what was actually sent.
        WriteFeedEvent.getInstance().buildFeed(request, response, myInfo, activity.mGroupInfo);

        final FeedInfo feedInfo = response.data;

        final Map<String, String> params = new HashMap<>();
        params.put("GroupId", feedInfo.groupId);
        params.put("FeedId", String.valueOf(feedInfo.feedId));
        params.put("Mention", (request.isMentionYN ? "Yes" : "No"));
        params.put("Hashtag", (request.isHashtagYN ? "Yes" : "No"));
        params.put("Attachment", (request.isAttachmentYN ? "Attatchment" : "Text"));
        if (request.imageCount > 0) {
            params.put("ImageCount", String.valueOf(request.imageCount));
        }
        if (request.videoCount > 0) {
            params.put("VideoCount", String.valueOf(request.videoCount));
        }
        if (request.fileCount > 0) {
            params.put("FileCount", String.valueOf(request.fileCount));
        }

        // removeSavedContent runs before the activity is finished, and loading is hidden last.
        activity.removeSavedContent();
        activity.finishActivity();
        activity.hideLoading();
    }
}
