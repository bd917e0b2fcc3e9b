/*
 * Drives TalkDetailActivity's one-by-one upload of the selected files: each successful send moves
 * the shared position forward and schedules the next upload, and after the last file the selection
 * state is reset.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Handler;

import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.SendMessageResponse;
import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;

class SendMessageSubscriber extends RetrofitSubscriber<SendMessageResponse> {

	final TalkDetailActivity activity;
	final UntransmittedChatMessageInfo info;

	SendMessageSubscriber(TalkDetailActivity activity, UntransmittedChatMessageInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onError(String code, String message) {
		activity.onErrorSendMessage(code, message, info.getId());
	}

	@Override
	public void onSuccess(SendMessageResponse response) {

		int size = activity.mSelectedFiles.size();

		activity.position++;

		// With 3 files, successes move position 0→1 and 1→2, each posting the next upload, then
		// 2→3 resets everything.
		if (activity.position < size) {
			// Posting defers the next upload until this callback, including onSuccessSendMessage,
			// has returned.
			new Handler().postDelayed(() -> activity.uploadImgOrdered(activity.mMessageInfo), 0);
		} else {
			activity.position = 0;
			activity.mSelectedFiles.clear();
			activity.mType = "";
			activity.mMessageInfo = null;
		}

		activity.onSuccessSendMessage(response.data.talk, info);
	}
}
