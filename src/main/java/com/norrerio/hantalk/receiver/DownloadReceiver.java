/*
 * Wraps a receiver registered at runtime that waits for one DownloadManager download to finish and
 * then runs NotifyDownloadedTask against either a coordinator layout or a floating action button,
 * depending on which constructor was used. Callers register it with a context, set downloadId and
 * later unregister it with the same context. A click on the download notification opens the system
 * downloads screen.
 */
package com.norrerio.hantalk.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;

import com.norrerio.hantalk.task.NotifyDownloadedTask;
import com.norrerio.hantalk.util.DownloadUtils;

public class DownloadReceiver {

    /**
     * The caller must set this before the download finishes. The completion handler only acts on
     * broadcasts that carry this id.
     */
    public long downloadId;
    /**
     * Exactly one of these two views is non-null, as set by the constructor that was used; the
     * other stays null.
     */
    private final CoordinatorLayout mCoordinatorLayout;
    private final FloatingActionButton mFloatingActionButton;

    public DownloadReceiver(CoordinatorLayout coordinatorLayout) {
        mCoordinatorLayout = coordinatorLayout;
        mFloatingActionButton = null;
    }

    public DownloadReceiver(FloatingActionButton floatingActionButton) {
        mFloatingActionButton = floatingActionButton;
        mCoordinatorLayout = null;
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Completion broadcasts arrive for every download in the system, so only the
                    // one whose id matches downloadId is handled. The -1 default means a broadcast
                    // without an id matches only if downloadId is also -1.
                    if ((mCoordinatorLayout != null || mFloatingActionButton != null)
                            && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {

                        DownloadUtils utils = DownloadUtils.getInstance(context);
                        DownloadManager downloadManager = utils.getDownloadManager();

                        // A null URI means the manager has no downloaded file for this id, for
                        // example after a failed download, and nothing is shown.
                        Uri path = downloadManager.getUriForDownloadedFile(downloadId);
                        if (path != null) {
                            String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);

                            if (mCoordinatorLayout != null) {
                                // The coordinator layout takes precedence; the button path runs
                                // only when no layout was given.
                                new NotifyDownloadedTask(context, mCoordinatorLayout, downloadId).execute(
                                        path.toString(),
                                        mimeType
                                );
                            } else {
                                if (mFloatingActionButton != null) {
                                    new NotifyDownloadedTask(context, mFloatingActionButton, downloadId).execute(
                                            path.toString(),
                                            mimeType
                                    );
                                }
                            }
                        }
                    }
                    break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                    // activity.
                    Intent completeIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    completeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(completeIntent);
                    break;
            }
        }
    };

    public void register(Context applicationContext) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        // Both actions go to the one inner receiver; unregister must be called with the same
        // context, or Android throws IllegalArgumentException.
        applicationContext.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    public void unregister(Context applicationContext) {
        applicationContext.unregisterReceiver(mBroadcastReceiver);
    }
}
