/*
 * Receives one page of group search results for SearchActivity. The page is appended to the
 * newsfeed adapter, and the paging state on the activity is advanced through mOffset and mHasMore.
 * The presenter then gets the new total, and mListLock is released so the next page can be
 * requested. On failure the user can retry the same query.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

import java.util.ArrayList;

class SearchGroupSubscriber extends RetrofitSubscriber<GetNewsfeedResponse> {

    final SearchActivity activity;
    final String query;

    SearchGroupSubscriber(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onError(String code, String message) {
        // An empty code means no server reply arrived. The retry action reruns searchGroup with
        // this subscriber's query, and a server error shows its message instead.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(activity.mCoordinatorLayout,
                    R.string.message_network_fail,
                    R.string.retry,
                    v -> activity.searchGroup(query));
        } else {
            activity.showToast(message);
        }

        activity.hideLoading();
        // The lock is cleared on the error path too. Otherwise no later page request could start.
        activity.mListLock = false;
    }

    @Override
    public void onSuccess(GetNewsfeedResponse response) {
        ArrayList<FeedInfo> list = response.data.list;
        int count = list.size();

        // a full page of 20 means more results may follow
        activity.mHasMore = (count >= 20);
        // The offset grows by the page size. For example, an offset of 40 with a full page of 20
        // becomes 60 and keeps mHasMore true. A page of 7 gives 47 and stops further paging.
        activity.mOffset += count;

        // An empty page adds nothing and skips the redraw.
        if (count > 0) {
            activity.mNewsfeedAdapter.addAll(list);
            activity.notifyDataSetChanged();
        }

        // The item count passed here is the adapter's running total across all pages, not just
        // this page.
        activity.mPresenter.checkDataSize(query, activity.mNewsfeedAdapter.getItemCount());

        activity.mListLock = false;
        activity.hideLoading();
    }
}
