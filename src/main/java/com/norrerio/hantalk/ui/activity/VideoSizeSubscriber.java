/*
 * Checks a picked video against the server's client-config size limit: an oversized file gets a
 * toast and is dropped, and any other file is appended to the caller's list and handed to the
 * presenter's data-size validation.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.ClientConfigResponse;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

class VideoSizeSubscriber extends RetrofitSubscriber<ClientConfigResponse> {

	final TalkDetailActivity activity;
	final FileInfo info;
	final ArrayList list;

	VideoSizeSubscriber(TalkDetailActivity activity, FileInfo info, ArrayList list) {
		this.activity = activity;
		this.info = info;
		this.list = list;
	}

	@Override
	public void onError(String code, String message) {
		// TODO: 에러에 따른 처리 필요할 듯
		Logger.d("TalkDetailActivity", "client config error : " + code + ", " + message);
		// A network failure carries no code and no message.
		ToastUtils.show(TextUtils.isEmpty(code) ? activity.getString(R.string.message_network_fail) : message);
	}

	@Override
	public void onSuccess(ClientConfigResponse response) {
		// videoMaxSize is scaled by 1024 × 1024 in long arithmetic; a limit of 10 gives 10485760.
		long policySize = response.data.filePolicies.videoMaxSize * 1048576L;

		Logger.d("TalkDetailActivity", "용량제한 : " + policySize + ", 동영상 : " + this.info.size);

		// 4. 정책 용량이 파일용량보다 적을 경우 Toast & return
		if (policySize < this.info.size) {
			ToastUtils.show(String.format("%s%s%s", activity.getString(R.string.message_video_volume), response.data.filePolicies.videoMaxSize, activity.getString(R.string.message_video_volume_exceed)));
			return;
		}

		// 5. 용량 정책 체크 루틴
		activity.runOnUiThread(() -> {
			// Mutates the list the caller passed in, on the UI thread.
			list.add(this.info);
			activity.mPresenter.validateDataSize(list, AppConstants.REQUEST_VIDEO_CAMERA, "video");
		});

	}
}
