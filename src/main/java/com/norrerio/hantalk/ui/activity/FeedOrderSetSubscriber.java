/*
 * Handles the reply to saving the chosen feed order. On success it sends a FeedOrderRefreshEvent,
 * hides loading and closes the screen. On error it shows either the message or a retry snackbar.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.FeedOrderRefreshEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class FeedOrderSetSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {

    final FeedOrderSettingActivity activity;
    /**
     * Kept only so the retry action can pass the same order code back to the presenter's
     * onClickComplete.
     */
    final String orderType;

    FeedOrderSetSubscriber(FeedOrderSettingActivity activity, String orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public void onError(String code, String message) {
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                activity.mPresenter.onClickComplete(orderType);
            });
        } else {
            activity.showToast(message);
        }
        activity.hideLoading();
    }

    @Override
    public void onSuccess(CommonBooleanResponse commonResponse) {
        FeedOrderRefreshEvent.getInstnace().sendEvent();
        activity.hideLoading();
        activity.finishActivity();
    }
}
