/*
 * Handles the reply to a talk request made from a footer button in TalkDetailActivity. On success
 * the returned chat is saved to Realm in a write transaction and the screen is reopened on that
 * chat. On a network failure, a snackbar retry repeats the click with the same key and button. A
 * server error shows its message as a toast.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.FooterButtonInfo;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

import io.realm.Realm;

@SuppressWarnings("WeakerAccess")
class ChatTalkSubscriber extends RetrofitSubscriber<GetTalkResponse> {

    final TalkDetailActivity activity;

    final String talkKey;

    final FooterButtonInfo buttonInfo;

    ChatTalkSubscriber(TalkDetailActivity activity, String talkKey, FooterButtonInfo buttonInfo) {

        this.activity = activity;

        this.talkKey = talkKey;

        this.buttonInfo = buttonInfo;
    }

    final void clickTalk(String talkKey, FooterButtonInfo buttonInfo, View view) {

        activity.onClickTalk(talkKey, buttonInfo);
    }

    final void saveTalkAndOpen(GetTalkResponse response, Realm realm) {

        // copyToRealmOrUpdate inserts the chat or overwrites the stored one with the same primary
        // key. It needs the open transaction this method is called in.
        realm.copyToRealmOrUpdate(response.data);

        final Intent detailIntent = new Intent(activity, TalkDetailActivity.class);
        // CLEAR_TOP clears any activities above an existing TalkDetailActivity in the task, and
        // finish() then removes the current screen, so the new chat does not stack on the old one.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.putExtra("chatId", response.data.getChatId());
        activity.startActivity(detailIntent);
        activity.finish();
    }

    @Override
    public void onError(String errCode, String errMsg) {

        if (TextUtils.isEmpty(errCode)) {

            SnackbarUtils.show(activity.mCoordinatorLayout,
                               R.string.message_network_fail,
                               R.string.retry,
                               ChatTalkRetryClickListener.lambdaFactory$(this, talkKey, buttonInfo));

        } else {

            activity.showToast(errMsg);
        }
    }

    @Override
    public void onSuccess(GetTalkResponse response) {

        activity.realm.executeTransaction(ChatTalkSaveTransaction.lambdaFactory$(this, response));
    }
}
