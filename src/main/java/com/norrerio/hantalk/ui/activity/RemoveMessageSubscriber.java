/*
 * Handles the reply to a message removal request from TalkDetailActivity. On success the message
 * object is marked removed, a DeleteMessageEvent carries it to listeners, and the talk list is
 * redrawn. On any error, a network-fail snackbar offers to repeat the removal with the same
 * message and position.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.DeleteMessageEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

@SuppressWarnings("WeakerAccess")
class RemoveMessageSubscriber extends RetrofitSubscriber<CommonBooleanResponse> {

    final TalkDetailActivity activity;

    final ChatMessageInfo message;

    final int position;

    RemoveMessageSubscriber(TalkDetailActivity activity, ChatMessageInfo message, int position) {

        this.activity = activity;

        this.message = message;

        this.position = position;
    }

    final void retryRemoveMessage(ChatMessageInfo message, int position, View view) {

        activity.onRemoveTalkMessage(message, position);
    }

    /**
     * errCode is not checked here, so server errors also get the network-fail snackbar and retry.
     */
    @Override
    public void onError(String errCode, String errMsg) {

        SnackbarUtils.show(activity.mCoordinatorLayout,
                           R.string.message_network_fail,
                           R.string.retry,
                           RemoveMessageRetryClickListener.lambdaFactory$(this, message, position));
    }

    @Override
    public void onSuccess(CommonBooleanResponse response) {

        // position is not used on success; notifyDataSetChanged redraws every row, not just this
        // one.
        message.isRemoved = true;

        DeleteMessageEvent.getInstance()
                          .sendEvent(message);

        activity.mTalkAdapter.notifyDataSetChanged();
    }
}
