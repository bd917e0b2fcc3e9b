/*
 * Handles the reply to a feed-delete request made from GroupActivity. On success it records the
 * deleted feed's id in DeleteFeedEvent and closes the loading dialog. On failure it also closes
 * the dialog, offering a retry snackbar when the error code is empty and otherwise showing the
 * server message as a toast.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.util.SnackbarUtils;

class GroupDeleteFeedSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {
  final GroupActivity activity;
  final FeedInfo feedInfo;

  GroupDeleteFeedSubscriber(GroupActivity activity, FeedInfo feedInfo) {
    this.activity = activity;
    this.feedInfo = feedInfo;
  }

  public void onError(String eCode, String message) {
    if (TextUtils.isEmpty(eCode)) {
      SnackbarUtils.show(this.activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> onClickRetry(this.feedInfo, view));
    } else {
      this.activity.showToast(message);
    }
    this.activity.hideLoading();
  }
  
  public void onSuccess(CommonBooleanResponse response) {
    DeleteFeedEvent.getInstance().setFeedId(this.feedInfo.feedId);
    this.activity.hideLoading();
  }

  /**
   * Retry repeats the delete through the activity's onClickDeleteFeed with the feed given to this
   * subscriber; the clicked view is ignored.
   */
  final void onClickRetry(FeedInfo info, View view) {
    this.activity.onClickDeleteFeed(info);
  }
}
