/*
 * Handles the reply to a request for the user's main profile background. It saves the background
 * into Realm as returned, attaches it to the activity's member and broadcasts the change. Failures
 * show a retry snackbar or the server message, and both paths hide the loading indicator.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyProfileBgEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserBgResponse;
import com.norrerio.hantalk.realm.bean.MyProfileBgInfo;
import com.norrerio.hantalk.util.SnackbarUtils;

class MainProfileBgSubscriber extends RetrofitSubscriber<GetUserBgResponse> {

    final ProfileDetailActivity activity;

    MainProfileBgSubscriber(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message) {
        // An empty error code counts as a network failure and offers a retry that reopens the
        // change-picture dialog; any other code shows the server's message instead.
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> activity.showChangePictureDialog());
        } else {
            activity.showToast(message);
        }
        activity.hideLoading();
    }

    @Override
    public void onSuccess(GetUserBgResponse response) {
        activity.realm.executeTransaction(realm -> {
            MyProfileBgInfo myProfileBgInfo = realm.createOrUpdateObjectFromJson(MyProfileBgInfo.class, new Gson().toJson(response.data.mainProfileBg));
            activity.mMember.setMainProfileBg(myProfileBgInfo);
        });
        ModifyProfileBgEvent.getInstance().sendEvent(activity.mMember);
        activity.hideLoading();
    }
}
