/*
 * Handles the reply to uploading a picked background image. On success it loads the local image at
 * the given Uri into the profile background view and ignores the response body. On failure it
 * shows a retry snackbar or the server message, and both paths hide the loading indicator.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserBgResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class ProfileBgPickSubscriber extends RetrofitSubscriber<GetUserBgResponse> {

    final ProfileDetailActivity activity;
    final Context context;
    /**
     * The local image the user picked; it is displayed only after the server reports success.
     */
    final Uri uri;

    ProfileBgPickSubscriber(ProfileDetailActivity activity, Context context, Uri uri) {
        this.activity = activity;
        this.context = context;
        this.uri = uri;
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
        GlideHelper.loadFromMediaStore(context, uri, activity.mIvProfileBg);
        activity.hideLoading();
    }
}
