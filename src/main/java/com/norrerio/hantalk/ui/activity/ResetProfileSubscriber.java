/*
 * Applies the server's reply after the profile picture is reset. The returned picture path is
 * written into mMyInfo, a ModifyProfileEvent sends the updated user, and mIvProfile loads the
 * image from the server URL. On failure it shows a network retry snackbar or the server message,
 * then hides the loader.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;

import io.realm.Realm;

class ResetProfileSubscriber extends RetrofitSubscriber<GetUserResponse> {
  final GroupActivity groupActivity;
  final Context context;

  ResetProfileSubscriber(GroupActivity groupActivity, Context context) {
    this.groupActivity = groupActivity;
    this.context = context;
  }

  @Override public void onError(String errorCode, String errorMsg) {
    if (TextUtils.isEmpty(errorCode)) {
      SnackbarUtils.show(groupActivity.mCoordinatorLayout, R.string.message_network_fail,
          R.string.retry, new View.OnClickListener() {
            @Override public void onClick(View view) {
              // Retry reopens the picture dialog rather than resending the request, so the user
              // chooses again.
              groupActivity.showChangePictureDialog();
            }
          });
    } else {
      groupActivity.showToast(errorMsg);
    }
    groupActivity.hideLoading();
  }

  @Override public void onSuccess(final GetUserResponse response) {
    Logger.d("GroupActivity", "resetProfileImage : " + response.data.getProfile_pic());
    // The write runs inside executeTransaction, which Realm requires for changing a managed
    // object. It completes before the event below sends mMyInfo.
    groupActivity.realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        groupActivity.mMyInfo.setProfile_pic(response.data.getProfile_pic());
      }
    });
    ModifyProfileEvent.getInstance().sendEvent(groupActivity.mMyInfo);
    // buildImageUrl turns the returned path into a loadable URL, unlike the upload case, which
    // shows the local file.
    GlideHelper.load(context, RetrofitHelper.getInstance().buildImageUrl(response.data.getProfile_pic()), R.drawable.chat_img_profile_default, groupActivity.mIvProfile);
    groupActivity.hideLoading();
  }
}
