/*
 * Handles the reply to a talk-creation request from TalkDetailActivity: success stores the
 * returned talk in Realm and forwards the pending message to its chat, and failure offers a retry
 * or shows the server's message.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class CreateTalkSubscriber extends RetrofitSubscriber<GetTalkResponse> {

	final TalkDetailActivity activity;
	final ChatMessageInfo info;
	final CreateTalkRequest request;

	CreateTalkSubscriber(TalkDetailActivity activity, ChatMessageInfo info, CreateTalkRequest request) {
		this.activity = activity;
		this.info = info;
		this.request = request;
	}

	@Override
	public void onError(String code, String message) {

		// An empty code means no server answer came back; Retry resends the same request and
		// message held in the fields.
		if (TextUtils.isEmpty(code)) {
			SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_server_fail, R.string.retry, v -> activity.requestCreateTalk(this.request, this.info));
		} else {
			activity.showToast(message);
		}
		activity.hideLoading();
	}

	@Override
	public void onSuccess(GetTalkResponse response) {

		activity.realm.executeTransaction(realm -> {
			// 방 정보 업데이트, 대화방 생성시 Talk 정보 파싱하여 업데이트.
			realm.copyToRealmOrUpdate(response.data);
			String chatId = response.data.getChatId();

			// This runs inside the transaction, so sendToChat is called before the Realm write
			// commits.
			activity.sendToChat(chatId, this.info);
		});
		activity.hideLoading();
	}
}
