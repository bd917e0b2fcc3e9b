/*
 * Handles the reply to the phone lookup for the member identified by sno. It passes the returned
 * phone and office numbers, together with that sno, to the activity's presenter for validation.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class UserPhoneSubscriber extends RetrofitSubscriber<GetUserResponse> {
    final ProfileDetailActivity activity;
    final String sno;

    UserPhoneSubscriber(ProfileDetailActivity activity, String sno) {
        this.activity = activity;
        this.sno = sno;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A null or empty error code shows a snackbar whose retry action calls requestUserPhone
        // with the same sno kept in this subscriber.
        if (TextUtils.isEmpty(errorCode)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                activity.requestUserPhone(sno);
            });
        } else {
            // FIND_USER_INFO_FAILURE finishes the activity; every non-empty code then shows the
            // server message as a toast.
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
    public void onSuccess(GetUserResponse response) {
        String phone = response.data.getPhone();
        String office = response.data.getOffice();
        activity.mPresenter.validatePhone(sno, phone, office);
    }
}
