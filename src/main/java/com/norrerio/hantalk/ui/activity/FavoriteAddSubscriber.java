/*
 * Receives the outcome of the add-favorite request that ProfileDetailActivity makes for one
 * Member. On success it marks the favorite button as liked and sets the member's favorite flag. It
 * then posts the member, wrapped in a one-element list, through the shared FavoriteAddEvent
 * instance.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FavoriteAddEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.SnackbarUtils;

import java.util.ArrayList;

class FavoriteAddSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {
    final ProfileDetailActivity activity;
    final Member member;

    FavoriteAddSubscriber(ProfileDetailActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A null or empty error code shows a snackbar whose retry action calls
        // requestSetFavoriteUser again with the same member.
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                activity.requestSetFavoriteUser(member);
            });
        } else {
            // Any non-empty code shows the server message as a toast; FIND_USER_INFO_FAILURE also
            // finishes the activity before the toast.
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
        activity.mBtnFavorite.setLiked(true);
        member.setFavorite(true);

        ArrayList<Member> members = new ArrayList<>();
        members.add(member);
        FavoriteAddEvent.getInstance().sendEvent(members);
    }
}
