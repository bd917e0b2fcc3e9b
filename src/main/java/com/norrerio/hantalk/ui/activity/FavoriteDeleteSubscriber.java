/*
 * Receives the outcome of the remove-favorite request that ProfileDetailActivity makes for one
 * Member. On success it clears the liked state of the favorite button and the member's favorite
 * flag. It then posts only the member's sno through the shared FavoriteDeleteEvent instance, where
 * the add path posts a list.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FavoriteDeleteEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.SnackbarUtils;

class FavoriteDeleteSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {
    final ProfileDetailActivity activity;
    final Member member;

    FavoriteDeleteSubscriber(ProfileDetailActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A null or empty error code shows a snackbar whose retry action calls
        // requestDeleteFavoriteUser for the same member.
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                activity.requestDeleteFavoriteUser(member);
            });
        } else {
            // FIND_USER_INFO_FAILURE finishes the activity before the toast below; other codes
            // only show the toast.
            switch (errorCode) {
                case "FIND_USER_INFO_FAILURE":
                    activity.finishActivity();
                default:
                    break;
            }
            activity.showToast(errorMessage);
        }
    }

    @Override
    public void onSuccess(CommonBooleanResponse response) {
        activity.mBtnFavorite.setLiked(false);
        member.setFavorite(false);

        FavoriteDeleteEvent.getInstance().sendEvent(member.getSno());
    }
}
