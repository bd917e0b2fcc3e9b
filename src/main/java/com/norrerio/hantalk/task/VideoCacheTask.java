/*
 * Downloads a video into the app's external cache directory, reports progress on a circular
 * progress bar, and then restores the download button and may open the video in an external
 * player. The caller passes the progress bar and the download ImageView as params[0] and params[1]
 * to execute(). doInBackground stores them in fields that onProgressUpdate and onPostExecute later
 * read on the UI thread. doInBackground returns those params on success and null on failure, and
 * onPostExecute picks its branch from that.
 */
package com.norrerio.hantalk.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.ui.widget.RateTextCircularProgressBar;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * Inputs are the view array, progress is reported as integers of which only the first is shown,
 * and the result is either the same view array or null.
 */
public class VideoCacheTask extends AsyncTask<Object, Integer, Object[]> {
    private final static String TAG = "VideoCacheTask";

    private final String mFileName;
    private final String mMimeType;
    private final String mFileUrl;
    /**
     * This is compared with the length of a file already in the cache to decide whether the
     * download can be skipped.
     */
    private final long mFileSize;
    private final boolean mAutoPlay;
    /**
     * Set only in doInBackground, so onProgressUpdate, onPostExecute and playVideoActionView
     * depend on that having run first.
     */
    private RateTextCircularProgressBar mPbDialog;
    private ImageView mDownloadView;

    public VideoCacheTask(final String fileUrl, final String fileName, final String mimeType, final long fileSize, boolean autoPlay) {
        mFileUrl = fileUrl;
        mFileName = fileName;
        mMimeType = mimeType;
        mFileSize = fileSize;
        mAutoPlay = autoPlay;
    }

    /**
     * The name is rejected unless its canonical path lies strictly below the base. For example
     * "../x.mp4" resolves outside the cache and throws. Appending the separator stops a sibling
     * such as "cache2" from passing as "cache", and it also rejects a name that resolves to the
     * base itself.
     */
    private static File resolveCacheFile(String basePath, String fileName) throws IOException {
        File file = FileUtils.getFile(basePath, fileName);
        String canonicalBase = new File(basePath).getCanonicalPath();
        String canonicalFile = file.getCanonicalPath();
        if (!canonicalFile.startsWith(canonicalBase + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    private void playVideoActionView() {
        File externalCacheDir = MyApplication.getInstance().getExternalCacheDir();
        if (null == externalCacheDir) return;
        // The path is rebuilt from the cache directory and mFileName, matching where
        // doInBackground wrote the file.
        String filePath = String.format("%s/%s", externalCacheDir.getPath(), mFileName);
        Intent actionView = new Intent(Intent.ACTION_VIEW);
        Uri playVideoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file;
            // A path written as a file URI is parsed so that File receives a plain filesystem
            // path.
            if(filePath.startsWith("file")) {
                file = new File(Uri.parse(filePath).getPath());
            } else {
                file = new File(filePath);
            }
            // From Android N on, the file is shared through this FileProvider authority with read
            // permission. Older versions receive the raw path as the Uri.
            playVideoUri = FileProvider.getUriForFile(mPbDialog.getContext(), "com.norrerio.hantalk.provider", file);
            actionView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            playVideoUri = Uri.parse(filePath);
            actionView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        actionView.setDataAndType(playVideoUri, mMimeType);

        try {
            mPbDialog.getContext().startActivity(actionView);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(MyApplication.getInstance().getString(R.string.message_not_found_application));
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        mPbDialog.setProgress(values[0]);
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        mPbDialog = (RateTextCircularProgressBar)params[0];
        mDownloadView = (ImageView) params[1];

        File externalCacheDir = MyApplication.getInstance().getExternalCacheDir();
        if (null == externalCacheDir) return null;
        File xFile;
        try {
            xFile = resolveCacheFile(externalCacheDir.getPath(), mFileName);
        } catch (IOException error) {
            Logger.d(TAG, "", error);
            return null;
        }

        // already cached with the expected size: nothing to download
        if(xFile.exists() && mFileSize == xFile.length()) {
            // Returning params rather than null makes onPostExecute take the success branch
            // without any network access.
            return params;
        }

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(mFileUrl);
            connection = (HttpURLConnection)url.openConnection();
            // The request carries the current login token in the x-api-token header.
            connection.setRequestProperty("x-api-token",
                    RetrofitHelper.getInstance().getLoginToken());
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.d(TAG, "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
                return null;
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(xFile);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if(isCancelled()) {
                    // Returning here skips the rest of the loop, and the finally block closes the
                    // output. A partial file has a length different from mFileSize, so a later run
                    // downloads it again. That holds unless the partial length happens to equal
                    // mFileSize.
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) { // only if total length is known
                    // The multiplication is done on the long total, so large files do not
                    // overflow. For example, 2048 of 8192 bytes gives 2048*100/8192 = 25.
                    publishProgress((int) (total * 100 / fileLength), (int) total, fileLength);
                }
                output.write(data, 0, count);
            }
            // The finally block still closes the streams and disconnects before this value is
            // returned.
            return params;
        } catch (IOException error) {
            Logger.d(TAG, "", error);
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
                Logger.d(TAG, "IOException " + TAG + "() " + ignored.toString());
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }


    @Override
    protected void onPostExecute(Object...params) {
        ImageView download = mDownloadView;

        // Null comes from a missing external cache dir, a rejected name, a non-200 reply or an I/O
        // error. The download button is shown again so the user can retry.
        if (params == null) { // error occurred
            ToastUtils.show(MyApplication.getInstance().getString(R.string.message_download_fail));
            download.setVisibility(View.VISIBLE);
            download.setImageResource(R.drawable.button_download_video);
        } else {
            mPbDialog.setProgress(0);
            // The visibility is read before it is forced to GONE, so a bar that was already hidden
            // can still be detected.
            boolean wasHidden = mPbDialog.getVisibility() == View.GONE;
            mPbDialog.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
            download.setImageResource(R.drawable.feed_icn_video);

            // Playback starts when autoPlay is set. Otherwise it starts only if the progress bar
            // was already hidden when the task finished.
            if(mAutoPlay)
                playVideoActionView();
            else {
                if(wasHidden)
                    playVideoActionView();
            }
        }
    }
}
