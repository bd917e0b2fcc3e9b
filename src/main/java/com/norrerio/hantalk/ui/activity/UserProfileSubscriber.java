/*
 * Handles the reply to loading a user's profile. On success it stores the returned member on the
 * activity and draws the profile from it. On failure it offers a retry for the same user or shows
 * the server message.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class UserProfileSubscriber extends RetrofitSubscriber<GetUserResponse> {

    final ProfileDetailActivity activity;
    /**
     * Kept only so the network-failure retry can request the same profile again.
     */
    final String userId;

    UserProfileSubscriber(ProfileDetailActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onError(String errorCode, String message) {
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> activity.requestProfile(userId));
        } else {
            switch (errorCode){
                // A missing user closes the screen, and the toast below still shows for this and
                // every other coded error.
                case "FIND_USER_INFO_FAILURE":
                    activity.finishActivity();
                    break;
            }
            activity.showToast(message);
        }
    }

    @Override
    public void onSuccess(GetUserResponse response) {
        activity.mMember = response.data;
        activity.drawProfileWithMember(activity.mMember);
    }
}
