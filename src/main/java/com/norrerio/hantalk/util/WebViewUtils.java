/*
 * Bridges a WebView page and its hosting activity. Methods marked @JavascriptInterface can be
 * called from page script once this object is exposed to the WebView. Each such call forwards to
 * the WebViewListener, starts an activity, finishes the activity or enqueues a DownloadManager
 * download. The owner must register the listener with setWebViewListener and the receiver with
 * setDownloadReceiver beforehand; until then forwarded calls are dropped and downloads do nothing.
 * The token fields are set from outside and are sent as headers only for links on the
 * ServerConstants.WEB_URL host. Script calls arrive on a WebView background thread, not the main
 * thread.
 */
package com.norrerio.hantalk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.activity.MeDetailActivity;

import java.io.File;

public class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    /**
     * The last file described by download(); it is built even when the download itself is skipped.
     */
    public DownloadFile downloadFile;
    /**
     * Sent as the legacytoken, mobiletoken and srmstoken headers on same-host downloads. They are
     * read at each download, so a change applies to the next one.
     */
    public String   legacyToken;
    public String   mobileToken;
    public String   srmsToken;
    private final Activity  mActivity;
    /**
     * Receives the id of each enqueued download; while it is null, download() enqueues nothing.
     */
    private DownloadReceiver  mDownloadReceiver;
    private final WebView   mWebView;
    private WebViewListener mListener;

    /**
     * Receives the page's requests. Each same-named bridge method below passes its arguments on
     * and is ignored while no listener is set.
     */
    public interface WebViewListener {
        void call(String phone);
        void createSrmsTalk(String receiver, String chatName, String message, String messageId1, String messageId2, String messageId3);
        void hideLoading();
        void openFileChooser();
        void openFileChooser(String saveType, String fileSize, String extensions);
        void setBackEnabled(boolean backEnabled);
        void setBottomBarEnabled(boolean bottomBarEnabled);
        void setForwardEnabled(boolean forwardEnabled);
        void setUploadEnabled(boolean newWindow, boolean uploadEnabled);
        void showLoading();
        void showToast(String message);
    }

    /**
     * Both arguments are required. WebView settings are left alone here; setDefaultWebSettings
     * must be called separately.
     */
    @SuppressWarnings("unused")
    public WebViewUtils(Activity activity, WebView webView) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }

        if (webView == null) {
            throw new IllegalArgumentException("WebView must not be null");
        }

        mActivity = activity;
        mWebView = webView;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void call(String phone) {
        if (mListener != null) {
            mListener.call(phone);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void closeCallback() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void createSrmsTalk(String receiver, String chatName, String message, String messageId1, String messageId2, String messageId3) {
        Logger.d(TAG, "createSrmsTalk: receiver : " + receiver + ", chatname: " + chatName + ", text: " + message + ", img: " + messageId1 + ", img2: " + messageId2 + ", img3: " + messageId3);
        if (mListener != null) {
            mListener.createSrmsTalk(receiver, chatName, message, messageId1, messageId2, messageId3);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void download(String linkUrl, String fileName, String mimeType) {
        downloadFile = FileUtils.buildDownloadFile(linkUrl, fileName, mimeType);

        if (MyApplication.isDebug) {
            Logger.d(TAG, "download: file: " + new Gson().toJson(downloadFile));
        }

        if (mDownloadReceiver != null && PermissionUtils.hasStoragePermission(mActivity)) {
            Logger.d(TAG, "download: already has permission");

            try {
                final String description = linkUrl.split("/")[2]; // USE THE DOMAIN AS THE DESCRIPTION

                DownloadUtils downloadUtils = DownloadUtils.getInstance(mActivity);
                DownloadManager downloadManager = downloadUtils.getDownloadManager();

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(linkUrl));
                // Session tokens are attached only when the link is on the same host as
                // ServerConstants.WEB_URL, so other servers do not receive them.
                if (isSameHost(linkUrl, ServerConstants.WEB_URL)) {
                    request.addRequestHeader("mobiletoken", mobileToken);
                    request.addRequestHeader("srmstoken", srmsToken);
                    request.addRequestHeader("legacytoken", legacyToken);
                }
                request.setTitle(fileName);
                request.setMimeType(mimeType);
                request.setDescription(description);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                // Creates the Downloads folder if it is absent, before the request runs.
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                } else {
                    request.setShowRunningNotification(true);
                }

                request.setVisibleInDownloadsUi(true);
                // Overwrites the receiver's id, so it holds only the most recently enqueued
                // download.
                mDownloadReceiver.downloadId = downloadManager.enqueue(request);
            } catch (SecurityException e) {
                ToastUtils.show(mActivity.getString(R.string.write_permission_denied_message));
                throw new SecurityException("No permission allowed: android.permission.WRITE_EXTERNAL_STORAGE");
            }

            ToastUtils.show(mActivity.getString(R.string.message_download_started));
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void hideLoading() {
        if (mListener != null) {
            mListener.hideLoading();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void linkCallback(String linkUrl, boolean externalYn) {
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtils.show(mActivity.getString(R.string.not_found_url));
        } else {
            if (externalYn) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(mActivity.getString(R.string.message_not_found_application));
                }
            } else {
                Intent intent = new Intent(mActivity, MeDetailActivity.class);
                intent.putExtra("url", linkUrl);
                mActivity.startActivity(intent);
            }
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void linkCallback(String linkUrl, boolean externalYn, boolean iframeYn) {
        if (TextUtils.isEmpty(linkUrl)) {
            ToastUtils.show(mActivity.getString(R.string.not_found_url));
        } else {
            if (externalYn) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(mActivity.getString(R.string.message_not_found_application));
                }
            } else {
                Intent intent = new Intent(mActivity, MeDetailActivity.class);
                intent.putExtra("url", linkUrl);
                intent.putExtra("isPost", iframeYn);
                mActivity.startActivity(intent);
            }
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void openFileChooser() {
        if (mListener != null) {
            mListener.openFileChooser();
        }
    }
    
    @JavascriptInterface
    public void openFileChooser(String saveType, String serviceType, String frontPath) {
        Logger.d(TAG, "openFileChooser() JavascriptInterface : saveType: " + saveType + ", serviceType: " + serviceType + ", frontPath: " + frontPath);
        if (mListener != null) {
            mListener.openFileChooser(saveType, serviceType, frontPath);
        }
    }

    @SuppressWarnings("unused")
    /** Whether both addresses name the same host; false when either has none. */
    public static boolean isSameHost(final String url, final String other) {
        final String host = Uri.parse(url).getHost();
        return host != null && other != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
    }

    @JavascriptInterface
    public void sendEmail(String email, String ename) {
        Intent intent = new Intent(mActivity, MeDetailActivity.class);
        intent.putExtra("url", String.format("%s/WebSite/Mobile/Mail/MailWrite.aspx?System=Mail&ToEmail=%s&ToName=%s", ServerConstants.WEB_URL, Uri.encode(email), Uri.encode(ename)));
        mActivity.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public void setDefaultWebSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setBackEnabled(boolean backEnabled) {
        if (mListener != null) {
            mListener.setBackEnabled(backEnabled);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setBottomBarEnabled(boolean bottomBarEnabled) {
        if (mListener != null) {
            mListener.setBottomBarEnabled(bottomBarEnabled);
        }
    }

    /**
     * Downloads stay disabled until a receiver is set here.
     */
    public void setDownloadReceiver(DownloadReceiver downloadReceiver) {
        mDownloadReceiver = downloadReceiver;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setForwardEnabled(boolean forwardEnabled) {
        if (mListener != null) {
            mListener.setForwardEnabled(forwardEnabled);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void setUploadEnabled(boolean newWindow, boolean uploadEnabled) {
        if (mListener != null) {
            mListener.setUploadEnabled(newWindow, uploadEnabled);
        }
    }

    /**
     * Passing null turns off all forwarded calls again.
     */
    public void setWebViewListener(WebViewListener webViewListener) {
        mListener = webViewListener;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showLoading() {
        if (mListener != null) {
            mListener.showLoading();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showToast(String message) {
        if (mListener != null) {
            mListener.showToast(message);
        }
    }
}
