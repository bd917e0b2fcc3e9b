/*
 * Receives the list of feed sort options for the order setting screen, stores it on the activity,
 * finds the option marked selected and asks the activity to draw the list with it highlighted. On
 * error it offers a snackbar retry that reloads the list when the code is empty, or shows the
 * message when a code is present. The loading dialog is hidden on every path.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FeedGroupSortOption;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class FeedOrderLoadSubscriber extends RetrofitSubscriber<FeedResponse> {

    final FeedOrderSettingActivity activity;

    FeedOrderLoadSubscriber(FeedOrderSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String message) {
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                activity.getFeedListOrderData();
            });
        } else {
            activity.showToast(message);
        }
        activity.hideLoading();
    }

    @Override
    public void onSuccess(FeedResponse feedResponse) {
        activity.mFeedGroupSortOptions = feedResponse.data.feedSortOptions;
        // Falls back to a new empty option when none is marked selected. Otherwise the first
        // selected option wins: for flags false, true, true, the second option is used.
        FeedGroupSortOption selectedFeedSortOption = new FeedGroupSortOption();
        for (FeedGroupSortOption feedSortOption : activity.mFeedGroupSortOptions) {
            if (feedSortOption.selected) {
                selectedFeedSortOption = feedSortOption;
                break;
            }
        }
        activity.drawFeedOptionLists(activity.mFeedGroupSortOptions, selectedFeedSortOption);
        activity.hideLoading();
    }
}
