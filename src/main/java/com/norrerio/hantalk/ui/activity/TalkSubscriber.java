/*
 * Handles the reply to opening a chat from a profile. On success it stores the returned chat in
 * Realm, switches to TalkDetailActivity and closes this screen. Failures offer a retry of the talk
 * action or show the server message.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class TalkSubscriber extends RetrofitSubscriber<GetTalkResponse> {

    final ProfileDetailActivity activity;

    TalkSubscriber(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message) {
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> activity.onClickTalk());
        } else {
            activity.showToast(message);
        }
    }

    @Override
    public void onSuccess(GetTalkResponse response) {
        activity.realm.executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(response.data);

            // Go to TalkDetailActivity
            Intent intent = new Intent(activity, TalkDetailActivity.class);
            // If a TalkDetailActivity is already in the task, the screens above it are cleared, so
            // a second copy does not stack on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The chat id comes from the record just saved, so the detail screen can look the chat
            // up locally.
            intent.putExtra("chatId", response.data.getChatId());
            activity.startActivity(intent);
            activity.finish();
        });
    }
}
