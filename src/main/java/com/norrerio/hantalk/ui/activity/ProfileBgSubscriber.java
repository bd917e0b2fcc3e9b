/*
 * Handles the reply to ProfileDetailActivity's profile-background list request. It stores the
 * returned list on the activity and opens the photo slide screen when the list has entries. Both
 * the success path and the error path end by hiding the loading indicator.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserBgResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class ProfileBgSubscriber extends RetrofitSubscriber<GetUserBgResponse> {
    final ProfileDetailActivity activity;

    ProfileBgSubscriber(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A null or empty error code shows a snackbar whose retry action calls getUserProfileBg
        // again.
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_server_fail, R.string.retry, view -> {
                activity.getUserProfileBg();
            });
        } else {
            activity.showToast(errorMessage);
        }

        activity.hideLoading();
    }

    @Override
    public void onSuccess(GetUserBgResponse response) {
        if (response.data.profileBgList != null) {
            // A non-null but empty list still replaces mProfileBgList; the slide view opens only
            // when the size is above zero.
            activity.mProfileBgList = response.data.profileBgList;
            if (activity.mProfileBgList.size() > 0) {
                activity.goPhotoSlideViewActivity();
            }
        }

        activity.hideLoading();
    }
}
