/*
 * Handles the result of uploading a comment attachment. On success it fills the pending
 * CommentRequest with the uploaded file's name, view name, size, kind and dimensions, then hands
 * it to the activity to post, so the comment is posted only after the upload has finished. On
 * error it either offers a snackbar retry that restarts comment submission or shows the server's
 * message, and then hides the loading dialog.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.UploadFileResponse;
import com.norrerio.hantalk.util.SnackbarUtils;

class CommentUploadSubscriber extends RetrofitSubscriber<UploadFileResponse> {

    final CommentRequest request;
    final String type;
    final FeedDetailActivity activity;

    CommentUploadSubscriber(FeedDetailActivity activity, CommentRequest request, String type) {
        this.activity = activity;
        this.request = request;
        this.type = type;
    }

    @Override
    public void onError(String code, String message) {
        if (TextUtils.isEmpty(code)) {
            SnackbarUtils.show(activity.mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                activity.onClickSubmitComment();
            });
        } else {
            activity.showToast(message);
        }
        activity.hideLoading();
    }

    @Override
    public void onSuccess(UploadFileResponse uploadFileResponse) {
        request.attachment = uploadFileResponse.data.name;
        request.viewName = uploadFileResponse.data.viewName;
        request.size = uploadFileResponse.data.size;
        // The kind is chosen by substring. A type of "image/png" has no "file" in it and yields
        // "image", while any type containing "file" yields "file".
        if (type.contains("file")) {
            request.fileType = "file";
        } else {
            request.fileType = "image";
        }
        request.width = uploadFileResponse.data.width;
        request.height = uploadFileResponse.data.height;

        activity.requestPostComment(request);
    }
}
