/*
 * Shows a pushed message as a small header (writer, date, profile image) above a WebView, under
 * the user's department-and-name watermark. onCreate reads the message fields from the intent or
 * the saved state, sets up the WebView and its clients, and fills the header. It then calls
 * loadData, which fetches the body by mBodyId and hands the first result's HTML to setWebView. The
 * six message fields are written to the saved state and read back from it under the same keys that
 * getExtras uses, so those keys must stay the same in both places.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.HtmlResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.presenter.MessageDetailPresenter;
import com.norrerio.hantalk.ui.widget.WaterMarkView;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushHtmlActivity extends BaseActivity {

    private static final String TAG = "PushHtmlActivity";
    /**
     * setWebView passes this as the base URL for the HTML on API levels above 14.
     */
    private static final String BASE_URL = "203.0.113.10";

    @BindView(R.id.a_push_html_detail_water_mark)
    WaterMarkView mWaterMarkView;
    @BindView(R.id.i_push_html_detail_iv_icon)
    ImageView mIvProfile;
    @BindView(R.id.i_push_html_detail_tv_name)
    TextView mTvWriter;
    @BindView(R.id.i_push_html_detail_tv_date)
    TextView mTvDate;
    @BindView(R.id.a_push_html_webview_wv)
    WebView mWebView;

    private String mText;
    private String title;
    private String profile;
    private String date;
    private String writerName;
    private String mBodyId;

    private MessageDetailPresenter mPresenter;
    private ChatService mChatApi;

    /**
     * On first launch the fields come from the intent extras. On recreation they come from the
     * bundle that onSaveInstanceState wrote. If that bundle lacks the keys, because mText was null
     * when it was saved, every field reads back as null.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mText = getIntent().getStringExtra("talkMessage");
            title = getIntent().getStringExtra("talkTitle");
            profile = getIntent().getStringExtra("talkImages");
            date = getIntent().getStringExtra("talkDate");
            writerName = getIntent().getStringExtra("talkWriter");
            mBodyId = getIntent().getStringExtra("bodyId");
        } else {
            mText = savedInstanceState.getString("talkMessage");
            title = savedInstanceState.getString("talkTitle");
            profile = savedInstanceState.getString("talkImages");
            date = savedInstanceState.getString("talkDate");
            writerName = savedInstanceState.getString("talkWriter");
            mBodyId = savedInstanceState.getString("bodyId");
        }
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * The request runs on a new thread and its result is delivered on the main thread. The WebView
     * may only be touched from there.
     */
    public void loadData() {
        mChatApi.getBodyHtml(mBodyId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RetrofitSubscriber<HtmlResponse>() {
                @Override
                public void onError(String errorMessage, String errorTitle) {
                    // Errors with an empty title are dropped silently, and the page stays blank.
                    if (!TextUtils.isEmpty(errorTitle)) {
                        ToastUtils.show(errorTitle);
                    }
                }

                @Override
                public void onSuccess(HtmlResponse htmlResponses) {
                    // Only the first entry's body_html is rendered. A null or empty data list
                    // leaves the WebView empty, with no message to the user.
                    if (htmlResponses.data != null && htmlResponses.data.size() > 0) {
                        setWebView(htmlResponses.data.get(0).body_html);
                    }
                }
            });
    }

    private void setWebView(final String html) {
        // Up to API 14 the HTML loads without a base URL. Later levels use BASE_URL, which lets
        // relative links in the body resolve, with an empty history URL.
        if (Build.VERSION.SDK_INT <= 14) {
            mWebView.loadData(html, "text/html", "UTF-8");

        } else {
            mWebView.loadDataWithBaseURL(BASE_URL, html, "text/html", "utf-8", "");
        }
    }

    /**
     * Alert and confirm both use this two-button dialog. Each way out answers the JsResult: the
     * buttons call cancel or confirm, and back or an outside tap calls cancel. The page's script
     * waits until one of them does.
     */
    private void showJsDialog(String message, final JsResult result) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> result.cancel())
            .setPositiveButton(R.string.confirm, (dialog, which) -> result.confirm())
            .setOnCancelListener(dialog -> result.cancel())
            .show();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fields must be filled before setTitle and setTalkMessageText read title, writerName,
        // date and profile.
        getExtras(savedInstanceState);

        // The header views and the WebView used below have their ids in this layout, so it is set
        // before any of them is touched.
        setContentView(R.layout.a_push_html_detail);

        enableHomeUp();

        setTitle(title);

        WebSettings webSettings = mWebView.getSettings();
        // Caching is off, so each open fetches the body and its resources again instead of showing
        // stored copies.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // Scripts can open windows, and multiple windows are supported. Such requests arrive at
        // onCreateWindow below, which opens the link outside.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        // setDisplayZoomControls exists only from API 11.
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }

        webSettings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cookies set by the page are persisted when it finishes loading. Before Lollipop
                // this goes through CookieSyncManager; later levels use CookieManager.flush.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates itself. Every
                // link goes to an outside app, or goes nowhere when no app handles it.
                if (url.startsWith("tel:")) {
                    // Without the call permission, a tel: link is ignored and nothing opens.
                    if (PermissionUtils.hasCallPhonePermission(PushHtmlActivity.this)) {
                        Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(tel);
                    }
                } else if (url.startsWith("sms:")) {
                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        startActivity(sms);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link.
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link.
                    }
                }

                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // URL of the clicked link
                String url = view.getHitTestResult().getExtra();
                // Open it outside this WebView
                if (url != null) {
                    view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }

                // Returning false tells the WebView that no new window was created.
                return false;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                showJsDialog(message, result);
                // Returning true marks the dialog as handled by showJsDialog, which must then
                // answer the JsResult.
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                showJsDialog(message, result);
                return true;
            }
        });

        mChatApi = ServiceFactory.create(ChatService.class);

        // The watermark reads "department name", for example "Design Pat", and is set only when
        // the user's name is non-empty. A null department still prints, as "null Pat".
        String dept = RealmHelper.getInstance().getMyInfo(realm).getDepartment().getName();
        String name = RealmHelper.getInstance().getMyInfo(realm).getName();
        if (!TextUtils.isEmpty(name)) {
            mWaterMarkView.setText(String.format("%s %s", dept, name), 0);
        }

        setTalkMessageText();

        loadData();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The fields are reloaded from the bundle before the parent restores the view state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // All six fields are saved only when mText is set. Otherwise the bundle carries none of
        // them.
        if (mText != null) {
            outState.putString("talkMessage", mText);
            outState.putString("talkTitle", title);
            outState.putString("talkImages", profile);
            outState.putString("talkDate", date);
            outState.putString("talkWriter", writerName);
            outState.putString("bodyId", mBodyId);
        }
        super.onSaveInstanceState(outState);
    }

    public void setTalkMessageText() {
        mTvWriter.setText(writerName);
        // The raw date string is formatted by TimeUtils before display. The profile path is turned
        // into a full image URL, and the default profile image shows until it loads or if it
        // fails.
        mTvDate.setText(TimeUtils.getChatPushDate(date));
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(profile), R.drawable.common_img_profile_default, mIvProfile);
    }
}
