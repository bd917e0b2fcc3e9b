/*
 * Handles the reply to a file preview request from TalkDetailActivity. On success it opens
 * MeDetailActivity with the returned preview URL in the "url" extra. If errCode is empty, a
 * server-fail snackbar retries getPreviewFiles with the same file. Otherwise errMsg is shown as a
 * toast.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetPreviewResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

@SuppressWarnings("WeakerAccess")
class DownloadPreviewSubscriber extends RetrofitSubscriber<GetPreviewResponse> {

    final TalkDetailActivity activity;

    final DownloadFile file;

    DownloadPreviewSubscriber(TalkDetailActivity activity, DownloadFile file) {

        this.activity = activity;

        this.file = file;
    }

    /**
     * Retry handler. The view is ignored, and the file passed in is requested again; the listener
     * takes that file from this subscriber's own field.
     */
    final void retryGetPreview(DownloadFile file, View view) {

        activity.getPreviewFiles(file);
    }

    @Override
    public void onError(String errCode, String errMsg) {

        if (TextUtils.isEmpty(errCode)) {

            SnackbarUtils.show(activity.mCoordinatorLayout,
                               R.string.message_server_fail,
                               R.string.retry,
                               DownloadPreviewRetryClickListener.lambdaFactory$(this, file));

        } else {

            activity.showToast(errMsg);
        }
    }

    @Override
    public void onSuccess(GetPreviewResponse response) {

        // 새 화면으로 이동
        Intent intent = new Intent(activity.getApplicationContext(), MeDetailActivity.class);
        intent.putExtra("url", response.data.url);
        activity.startActivity(intent);

    }
}
