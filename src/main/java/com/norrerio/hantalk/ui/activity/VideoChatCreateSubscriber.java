/*
 * Handles the reply to a video-chat creation request: success posts the chat message, closes the
 * video chat dialog and opens the returned link in Chrome, or Chrome's store page if
 * validateChrome fails; failure offers a retry, forces a logout for one error code, or shows the
 * server's message.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetVideoChatInfo;
import com.norrerio.hantalk.network.bean.GetVideoChatResponse;
import com.norrerio.hantalk.network.bean.VideoChatRequest;
import com.norrerio.hantalk.util.SnackbarUtils;

class VideoChatCreateSubscriber extends RetrofitSubscriber<GetVideoChatResponse> {

	final TalkDetailActivity activity;
	final VideoChatRequest request;

	VideoChatCreateSubscriber(TalkDetailActivity activity, VideoChatRequest request) {
		this.activity = activity;
		this.request = request;
	}

	/**
	 * Re-issues the creation request through the activity.
	 */
	final void onVideoChatRetry(VideoChatRequest request, View view) {
		activity.requestCreateVideoChat(request);
	}

	@Override
	public void onError(String code, String message) {

		if (TextUtils.isEmpty(code)) {
			SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_server_fail, R.string.retry, VideoChatRetryClickListener.lambdaFactory$(this, request));
		} else {
			// FIND_USER_INFO_FAILURE forces a logout and then still shows the toast; any other
			// code only shows the message.
			switch (code) {
				case "FIND_USER_INFO_FAILURE":
					activity.forceLogout();
					break;
				default:
					break;
			}
			activity.showToast(message);
		}

		activity.hideLoading();
	}

	@Override
	public void onSuccess(GetVideoChatResponse response) {

		GetVideoChatInfo info = response.data;

		activity.sendVideoChatMessage(info.talkMsg, info.videoConf);

		activity.hideLoading();

		activity.mVideoChatDialog.dismiss();

		// The intent is pinned to Chrome's package, so the link opens only in Chrome.
		if (activity.validateChrome()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.initOtpUrl));
			intent.setPackage("com.android.chrome");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.android.chrome"));
			activity.startActivity(intent);
		}
	}
}
