/*
 * Retry action for PreviewFasooSubscriber. It keeps the failed file URL and, on click, passes it
 * with the view to retryFasooView, which asks the activity to fetch the file again.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

final class FasooRetryClickListener implements View.OnClickListener {

    private final PreviewFasooSubscriber owner;

    private final String fileUrl;

    private FasooRetryClickListener(PreviewFasooSubscriber owner, String fileUrl) {

        this.owner = owner;

        this.fileUrl = fileUrl;
    }

    public static View.OnClickListener lambdaFactory$(PreviewFasooSubscriber owner, String fileUrl) {

        return new FasooRetryClickListener(owner, fileUrl);
    }

    @Override
    public void onClick(View v) {

        owner.retryFasooView(fileUrl, v);
    }
}
