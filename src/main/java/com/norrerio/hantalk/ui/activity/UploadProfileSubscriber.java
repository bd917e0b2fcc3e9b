/*
 * Applies the server's reply after a new profile picture is uploaded. The returned picture path is
 * saved on mMyInfo in a Realm transaction, and a ModifyProfileEvent sends the updated user.
 * mIvProfile then shows the picture from the local uri kept at construction. Errors show a network
 * retry snackbar or the server message, then hide the loader.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;

import io.realm.Realm;

class UploadProfileSubscriber extends RetrofitSubscriber<GetUserResponse> {
  final GroupActivity groupActivity;
  final Context context;
  /**
   * Local content uri of the uploaded picture, used only to display it after success.
   */
  final Uri uri;

  UploadProfileSubscriber(GroupActivity groupActivity, Context context, Uri uri) {
    this.groupActivity = groupActivity;
    this.context = context;
    this.uri = uri;
  }

  @Override public void onError(String errorCode, String errorMsg) {
    if (TextUtils.isEmpty(errorCode)) {
      SnackbarUtils.show(groupActivity.mCoordinatorLayout, R.string.message_network_fail,
          R.string.retry, new View.OnClickListener() {
            @Override public void onClick(View view) {
              groupActivity.showChangePictureDialog();
            }
          });
    } else {
      groupActivity.showToast(errorMsg);
    }
    groupActivity.hideLoading();
  }

  @Override public void onSuccess(final GetUserResponse response) {
    Logger.d("GroupActivity", "uploadProfileImage : " + response.data.getProfile_pic());
    // Runs synchronously, so mMyInfo already holds the new path when the event below sends it.
    groupActivity.realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        groupActivity.mMyInfo.setProfile_pic(response.data.getProfile_pic());
      }
    });
    ModifyProfileEvent.getInstance().sendEvent(groupActivity.mMyInfo);
    // Shows the picture from the device copy instead of fetching the server URL, so no second
    // download is needed for display.
    GlideHelper.loadFromMediaStore(context, uri, groupActivity.mIvProfile);
    groupActivity.hideLoading();
  }
}
