package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteFeedEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.util.SnackbarUtils;

/**
 * Subscriber for the delete-feed request. It keeps the activity and the feed so a failed delete
 * can be retried for the same feed.
 */
class GroupActivity$6 extends RetrofitSubscriber<CommonBooleanResponse> {
  final /* synthetic */ GroupActivity this$0;
  final /* synthetic */ FeedInfo val$feedInfo;

  GroupActivity$6(GroupActivity this$0, FeedInfo feedInfo) {
    this.this$0 = this$0;
    this.val$feedInfo = feedInfo;
  }

  public void onError(String eCode, String message) {
    // An empty error code is treated as a network failure and offers a retry. Any other code shows
    // the server's message instead.
    if (TextUtils.isEmpty(eCode)) {
      SnackbarUtils.show(this.this$0.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> _lambda$onError$0(this.val$feedInfo, view));
    } else {
      this.this$0.showToast(message);
    }
    // The loading dialog is closed on both error paths.
    this.this$0.hideLoading();
  }
  
  public void onSuccess(CommonBooleanResponse response) {
    // Publishes only the deleted feed's id, through the shared event singleton.
    DeleteFeedEvent.getInstance().setFeedId(this.val$feedInfo.feedId);
    this.this$0.hideLoading();
  }

  final /* synthetic */ void _lambda$onError$0(FeedInfo info, View view) {
    this.this$0.onClickDeleteFeed(info);
  }
}
