/*
 * Reports a finished DownloadManager download as a toast. execute takes two strings, a message and
 * a user id. doInBackground looks up the download by the id given at construction and returns both
 * strings with its title, and onPostExecute builds the toast from that array on the main thread.
 */
package com.norrerio.hantalk.task;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.ToastUtils;

public class NotifyDownloadedTask extends AsyncTask<String, Void, String[]>
{
    private final Context mContext;
    private final CoordinatorLayout mCoordinatorLayout;
    private final FloatingActionButton mFloatingActionButton;
    private final long mDownloadId;

    /**
     * Each constructor stores either the coordinator layout or the floating action button and
     * leaves the other null.
     */
    public NotifyDownloadedTask(Context context, CoordinatorLayout coordinatorLayout, long downloadId)
    {
        this.mContext = context;
        mCoordinatorLayout = coordinatorLayout;
        mFloatingActionButton = null;
        mDownloadId = downloadId;
    }

    public NotifyDownloadedTask(Context context, FloatingActionButton fab, long downloadId)
    {
        this.mContext = context;
        this.mFloatingActionButton = fab;
        mCoordinatorLayout = null;
        mDownloadId = downloadId;
    }

    @Override
    protected String[] doInBackground(String... params) {
        return queryDownloadTitle(params);
    }

    @Override
    protected void onPostExecute(String[] message) {
        showDownloadedMessage(message);
    }

    /**
     * Expects exactly two arguments. A null array or any other count returns null, and the toast
     * is then skipped.
     */
    protected String[] queryDownloadTitle(String... message)
    {
        String[] result = null;
        if (message != null && message.length == 2)
        {
            DownloadManager downloadManager = DownloadUtils.getInstance(mContext).getDownloadManager();
            String needMsg = message[0];
            String userId = message[1];

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mDownloadId);
            Cursor cursor = downloadManager.query(query);
            // The title is taken only when the first row reports STATUS_SUCCESSFUL. A pending,
            // failed or missing download yields an empty title but still returns a three-element
            // array.
            if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS)))
            {
                    String title = cursor.getString(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TITLE));
                    // showDownloadedMessage reads index 0 as the message, 1 as the title and 2 as
                    // the user id, so this order must hold.
                    result = new String[]{needMsg, title, userId};
            }
            else
            {
                result = new String[]{needMsg, "", userId};
            }
            cursor.close();
        }

        return result;
    }

    protected void showDownloadedMessage(String[] messages)
    {
        if (messages != null && messages.length == 3)
        {
            String needMessage = messages[0];
            String title = messages[1];
            String userId = messages[2];

            // The title is prefixed directly to the message_downloaded string, so "a.pdf" comes
            // right before that text; with an empty title only the string is shown.
            String message = title + mContext.getString(R.string.message_downloaded);

            ToastUtils.show(message);
        }
    }
}
