/*
 * Handles the reply to a request for the user's main profile background. On success it saves the
 * returned background into Realm, blanks its name, attaches it to the activity's member and
 * broadcasts the change. On failure it shows a retry snackbar or the server message, and both
 * paths hide the loading indicator.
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

class MainProfileBgNoNameSubscriber extends RetrofitSubscriber<GetUserBgResponse> {

    final ProfileDetailActivity activity;

    MainProfileBgNoNameSubscriber(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message) {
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
            // This runs after the JSON merge in the same transaction, so the stored record's name
            // ends up empty whatever the response carried.
            myProfileBgInfo.setName("");
            activity.mMember.setMainProfileBg(myProfileBgInfo);
        });
        // Sent after the synchronous transaction returns, so listeners get the member with the
        // committed background.
        ModifyProfileBgEvent.getInstance().sendEvent(activity.mMember);
        activity.hideLoading();
    }
}
