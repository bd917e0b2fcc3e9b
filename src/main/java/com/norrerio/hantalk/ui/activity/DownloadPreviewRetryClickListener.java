package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.bean.DownloadFile;

/**
 * Retry action for a failed preview request. It keeps the file from the failed call so the same
 * file is requested again. The clicked view is passed on but not used.
 */
final class DownloadPreviewRetryClickListener implements View.OnClickListener {

    private final DownloadPreviewSubscriber owner;

    private final DownloadFile file;

    private DownloadPreviewRetryClickListener(DownloadPreviewSubscriber owner, DownloadFile file) {

        this.owner = owner;

        this.file = file;
    }

    public static View.OnClickListener lambdaFactory$(DownloadPreviewSubscriber owner, DownloadFile file) {

        return new DownloadPreviewRetryClickListener(owner, file);
    }

    @Override
    public void onClick(View v) {

        owner.retryGetPreview(file, v);
    }
}
