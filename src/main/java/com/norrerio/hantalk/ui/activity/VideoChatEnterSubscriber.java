/*
 * Handles the reply to a request to join a video chat: a returned link opens in Chrome, or
 * Chrome's store page opens when validateChrome fails. An empty link or a failed request shows a
 * message, and failures without a code offer a retry.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetVideoChatResponse;
import com.norrerio.hantalk.network.bean.VideoChatRequest;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

class VideoChatEnterSubscriber extends RetrofitSubscriber<GetVideoChatResponse> {

	final TalkDetailActivity activity;
	final VideoChatRequest request;

	VideoChatEnterSubscriber(TalkDetailActivity activity, VideoChatRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onError(String code, String message) {

		if (TextUtils.isEmpty(code)) {
			// An empty code means no server answer came back; Retry re-runs enterVideoChat with
			// the same request.
			SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_server_fail, R.string.retry, v -> activity.enterVideoChat(request));
		} else {
			activity.showToast(message);
		}
		activity.hideLoading();
	}

	@Override
	public void onSuccess(GetVideoChatResponse response) {

		// This check comes first, so an empty link never launches Chrome or the store page.
		if (TextUtils.isEmpty(response.data.otpUrl)) {
			ToastUtils.show(activity.getString(R.string.message_server_fail));
		} else if (activity.validateChrome()) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.data.otpUrl));
			intent.setPackage("com.android.chrome");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.android.chrome"));
			activity.startActivity(intent);
		}
		activity.hideLoading();
	}
}
