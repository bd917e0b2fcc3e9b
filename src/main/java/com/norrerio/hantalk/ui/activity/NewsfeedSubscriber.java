/*
 * Receives an all-groups newsfeed page for GroupActivity and hands its list to onLoadedFeedList.
 * On failure it offers a network retry or shows the server message.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class NewsfeedSubscriber extends RetrofitSubscriber<GetNewsfeedResponse> {
  final GroupActivity groupActivity;
  final String keyword;

  NewsfeedSubscriber(GroupActivity groupActivity, String keyword) {
    this.groupActivity = groupActivity;
    this.keyword = keyword;
  }

  @Override public void onError(String errorCode, String errorMsg) {
    if (TextUtils.isEmpty(errorCode)) {
      SnackbarUtils.show(groupActivity.mCoordinatorLayout, R.string.message_network_fail,
          R.string.retry, new View.OnClickListener() {
            @Override public void onClick(View view) {
              // Retry reissues requestAllNewsfeed with the keyword captured at construction, so
              // the filter survives the failure.
              groupActivity.requestAllNewsfeed(keyword);
            }
          });
    } else {
      groupActivity.showToast(errorMsg);
    }
    // Both error kinds clear mListLock and hide the loader; on success this class does neither.
    groupActivity.mListLock = false;
    groupActivity.hideLoading();
  }

  @Override public void onSuccess(GetNewsfeedResponse response) {
    groupActivity.onLoadedFeedList(response.data.list);
  }
}
