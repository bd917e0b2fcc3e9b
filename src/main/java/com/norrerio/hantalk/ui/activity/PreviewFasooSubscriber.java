/*
 * Handles the reply to a request for a file shown in an external viewer app, whose package name is
 * in R.string.pasooview_package_name. On success it opens the returned URL in that app, or sends
 * the user to the app's store page when it is not installed. An empty errCode gives a server-fail
 * snackbar that retries with the same file URL; any other code shows errMsg as a toast.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetPreviewResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressWarnings("WeakerAccess")
class PreviewFasooSubscriber extends RetrofitSubscriber<GetPreviewResponse> {

    final TalkDetailActivity activity;

    final String fileUrl;

    PreviewFasooSubscriber(TalkDetailActivity activity, String fileUrl) {

        this.activity = activity;

        this.fileUrl = fileUrl;
    }

    final void retryFasooView(String fileUrl, View view) {

        activity.getFasooViewFile(fileUrl);
    }

    @Override
    public void onError(String errCode, String errMsg) {

        if (TextUtils.isEmpty(errCode)) {

            SnackbarUtils.show(activity.mCoordinatorLayout,
                               R.string.message_server_fail,
                               R.string.retry,
                               FasooRetryClickListener.lambdaFactory$(this, fileUrl));

        } else {

            activity.showToast(errMsg);
        }
    }

    @Override
    public void onSuccess(GetPreviewResponse response) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // A null launch intent for the package is taken to mean the viewer is not installed.
            if (activity.getPackageManager()
                        .getLaunchIntentForPackage(activity.getString(R.string.pasooview_package_name))
                == null) {

                // 설치 안 되어 있으면 이동
                intent.setData(Uri.parse("market://details?id=" + activity.getString(R.string.pasooview_package_name)));

            } else {

                // When the viewer is installed, the intent is pinned to its package and carries
                // the URL, form-encoded in UTF-8, inside its custom-scheme data. For example, "a
                // b&c" becomes "a+b%26c".
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setPackage(activity.getString(R.string.pasooview_package_name));

                // 설치 되어 있으면 실행
                intent.setData(Uri.parse("fasooview://open/url=" + URLEncoder.encode(response.data.url,
                                                                                     "UTF-8")));
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        // setFlags replaces any earlier flags with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }
}
