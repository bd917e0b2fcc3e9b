/*
 * Receives one page of newsfeed search results for SearchActivity. Each page is appended both to
 * the activity's mFeedList and to its adapter, and the paging state moves forward through mOffset
 * and mHasMore. The presenter is told the new total, and mListLock is then released. On failure a
 * retry reruns the same query.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

import java.util.ArrayList;

class SearchNewsfeedSubscriber extends RetrofitSubscriber<GetNewsfeedResponse> {

    final SearchActivity activity;
    final String query;

    SearchNewsfeedSubscriber(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onError(String code, String message) {
        // An empty code is treated as a network failure, with a retry that calls searchNewsfeed
        // again with this query. Otherwise the server's message is shown.
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(
                    activity.mCoordinatorLayout,
                    R.string.message_network_fail,
                    R.string.retry,
                    v -> activity.searchNewsfeed(query));
        } else {
            activity.showToast(message);
        }
        activity.hideLoading();
        // Releasing the lock on error lets the user trigger another load.
        activity.mListLock = false;
    }

    @Override
    public void onSuccess(GetNewsfeedResponse response) {
        ArrayList<FeedInfo> list = response.data.list;
        int count = list.size();

        // a full page of 20 means more results may follow
        activity.mHasMore = (count >= 20);
        // For example, an offset of 0 with 20 results becomes 20, with mHasMore true. With 5
        // results it becomes 5, with mHasMore false.
        activity.mOffset += count;

        if (count > 0) {
            // mFeedList receives the same items as the adapter, so both stay in step page by page.
            activity.mFeedList.addAll(list);

            activity.mNewsfeedAdapter.addAll(list);
            activity.notifyDataSetChanged();
        }
        // checkDataSize receives the cumulative adapter count, including items from earlier pages.
        activity.mPresenter.checkDataSize(query, activity.mNewsfeedAdapter.getItemCount());
        activity.mListLock = false;
        activity.hideLoading();
    }
}
