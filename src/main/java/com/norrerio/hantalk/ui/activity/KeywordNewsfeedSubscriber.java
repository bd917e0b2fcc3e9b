/*
 * Receives a keyword or tag newsfeed page for GroupActivity. It passes the list, together with the
 * activity's current mOffset and the keyword, to the presenter's validateSearchFeed.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class KeywordNewsfeedSubscriber extends RetrofitSubscriber<GetNewsfeedResponse> {
  final GroupActivity groupActivity;
  final String keyword;
  final String tag;

  KeywordNewsfeedSubscriber(GroupActivity groupActivity, String keyword, String tag) {
    this.groupActivity = groupActivity;
    this.keyword = keyword;
    this.tag = tag;
  }

  @Override public void onError(String errorCode, String errorMsg) {
    if (TextUtils.isEmpty(errorCode)) {
      SnackbarUtils.show(groupActivity.mCoordinatorLayout, R.string.message_network_fail,
          R.string.retry, new View.OnClickListener() {
            @Override public void onClick(View view) {
              // Retry repeats the same search with the tag and keyword this subscriber was built
              // with, tag first.
              groupActivity.requestKeywordNewsfeed(tag, keyword);
            }
          });
    } else {
      groupActivity.showToast(errorMsg);
    }
    // mListLock is cleared on both error paths; onSuccess here does not touch it.
    groupActivity.mListLock = false;
    groupActivity.hideLoading();
  }

  @Override public void onSuccess(GetNewsfeedResponse response) {
    groupActivity.mPresenter.validateSearchFeed(response.data.list, groupActivity.mOffset, keyword);
    groupActivity.hideLoading();
  }
}
