/*
 * Wraps one Uri in a Runnable so the activity's onUriRunnable can be scheduled later; each run
 * call passes the same stored Uri.
 */
package com.norrerio.hantalk.ui.activity;

import android.net.Uri;

final class UriRunnable implements Runnable {
    private final FeedDetailActivity activity;
    private final Uri uri;

    private UriRunnable(FeedDetailActivity activity, Uri uri){
        this.activity = activity;
        this.uri = uri;
    }

    public static Runnable create(FeedDetailActivity activity, Uri uri){
        return new UriRunnable(activity, uri);
    }

    @Override
    public void run() {
        activity.onUriRunnable(uri);
    }
}
