/*
 * Queues file downloads through the system DownloadManager. getInstance keeps one shared object
 * but replaces the static context on every call, so later methods use the most recently passed
 * context. downloadStart percent-encodes the last URL segment, adds the login token header and
 * picks a public folder from the type string. It then shows a toast and returns the id from
 * enqueue, or -1 when encoding fails.
 */
package com.norrerio.hantalk.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DownloadUtils {
    private static final String TAG = "DownloadUtils";

    private static DownloadUtils mInstance = null;
    private static Context mContext = null;

    private DownloadUtils() {
    }

    public static DownloadUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DownloadUtils.class) {
                mInstance = new DownloadUtils();
            }
        }
        mContext = context;
        return mInstance;
    }

    public DownloadManager getDownloadManager() {
        return (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public long downloadStart(String url, String mimeType, String type) {
        // The file name is taken from the text after the last slash and passed through
        // FileUtils.getName.
        String[] urlParts = url.split("/");
        String fileName = FileUtils.getName(urlParts[urlParts.length - 1]);
        return downloadStart(url, fileName, mimeType, type);
    }

    public long downloadStart(String url, String fileName, String mimeType, String type) {
        Logger.d(TAG, "downloadStart: "
                + "url: " + url + ", "
                + "fileName: " + fileName + ", "
                + "mimeType: " + mimeType);
        try {
            // Only the last segment is encoded; earlier segments are used as given. URLEncoder
            // turns spaces into "+", so "my file.png" becomes "my+file.png" and then
            // "my%20file.png".
            final String encodedUrl = url.substring(0, url.lastIndexOf("/") + 1)
                    + URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1, url.length()), "UTF-8")
                    .replace("+", "%20");
            final String host = encodedUrl.split("/")[2];

            DownloadManager downloadManager = getDownloadManager();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodedUrl));
            request.addRequestHeader("x-api-token", RetrofitHelper.getInstance().getLoginToken());
            request.setTitle(fileName);
            request.setMimeType(mimeType);
            request.setDescription(host);
            // 0: image, 1: video, 2: file
            int downloadType;
            // A null type throws NullPointerException in this string switch; an unrecognised
            // string maps to -1.
            switch (type) {
                case "image":
                    downloadType = 0;
                    break;
                case "video":
                    downloadType = 1;
                    break;
                case "file":
                    downloadType = 2;
                    break;
                default:
                    downloadType = -1;
                    break;
            }

            File directory = null;
            // Images and videos are saved to DCIM/<app name>; files and unknown types go to the
            // public Downloads folder.
            switch (downloadType) {
                case 0:
                case 1:
                    String downloadDir = Environment.DIRECTORY_DCIM + "/" + mContext.getString(R.string.app_name_eng);

                    request.setDestinationInExternalPublicDir(downloadDir, fileName);
                    directory = Environment.getExternalStoragePublicDirectory(downloadDir);
                    break;
                default:
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    break;
            }
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // On API 11 and later the notification stays visible after the download completes; on
            // older levels it shows only while the download runs.
            if (Build.VERSION.SDK_INT >= 11) request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            else request.setShowRunningNotification(true);

            request.setVisibleInDownloadsUi(true);

            ToastUtils.show(mContext.getString(R.string.message_download_started));

            return downloadManager.enqueue(request);
        } catch (SecurityException e) {
            throw new SecurityException("No permission allowed: android.permission.WRITE_EXTERNAL_STORAGE");
        } catch (UnsupportedEncodingException e) {
            Logger.d(TAG, "UnsupportedEncodingException downloadStart() " + e.toString());
        }
        return -1;
    }
}
