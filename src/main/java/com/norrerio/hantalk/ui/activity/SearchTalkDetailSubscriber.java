/*
 * Receives chat-message search results for SearchActivity and appends them to the talk-detail
 * adapter. The presenter is then told the adapter's total count. Unlike the newsfeed subscribers,
 * it does not touch mOffset, mHasMore or mListLock.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class SearchTalkDetailSubscriber extends RetrofitSubscriber<GetChatMessagesResponse> {

    final SearchActivity activity;
    final String query;

    SearchTalkDetailSubscriber(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onError(String code, String message) {
        // The retry action searches with the activity's current mQuery rather than the query this
        // subscriber was built with. The two differ if the search text changed in the meantime.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(
                    activity.mCoordinatorLayout,
                    R.string.message_network_fail,
                    R.string.retry,
                    v -> activity.searchTalkDetail(activity.mQuery));
        } else {
            activity.showToast(message);
        }
        activity.hideLoading();
    }

    @Override
    public void onSuccess(GetChatMessagesResponse response) {
        // Only a non-empty result is appended, so an empty reply causes no redraw.
        if (response.data.result.size() > 0) {
            activity.mTalkDetailAdapter.addAll(response.data.result);
            activity.notifyDataSetChangedTalkDetail();
        }

        // The count passed is the talk-detail adapter's total after this result has been added.
        activity.mPresenter.checkDataSize(query, activity.mTalkDetailAdapter.getItemCount());

        activity.hideLoading();
    }
}
