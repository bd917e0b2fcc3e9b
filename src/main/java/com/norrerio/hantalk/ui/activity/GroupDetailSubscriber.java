/*
 * Handles the group detail reply for GroupActivity. On success it resets the group badge, stores
 * the data in mGroupInfo and draws it; on failure it reports the error and hides the loader.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetGroupDetailResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class GroupDetailSubscriber extends RetrofitSubscriber<GetGroupDetailResponse> {
  final GroupActivity groupActivity;

  GroupDetailSubscriber(GroupActivity groupActivity) {
    this.groupActivity = groupActivity;
  }

  @Override public void onError(String errorCode, String errorMsg) {
    // An empty error code is treated as a network failure and offered a retry that reruns
    // loadData. A non-empty code comes with a server message, which is shown as a toast.
    if (TextUtils.isEmpty(errorCode)) {
      SnackbarUtils.show(groupActivity.mCoordinatorLayout, R.string.message_network_fail,
          R.string.retry, new View.OnClickListener() {
            @Override public void onClick(View view) {
              groupActivity.loadData();
            }
          });
    } else {
      groupActivity.showToast(errorMsg);
      // Only these two codes close the activity; any other code leaves it open after the toast.
      switch (errorCode) {
        case "NOT_JOINED_GROUP":
        case "NOT_FOUND_GROUP":
          groupActivity.finishActivity();
          break;
      }
    }
    groupActivity.hideLoading();
  }

  @Override public void onSuccess(GetGroupDetailResponse response) {
    groupActivity.initGroupBadge();
    groupActivity.mGroupInfo = response.data;
    groupActivity.drawGroupDetail(groupActivity.mGroupInfo);
  }
}
