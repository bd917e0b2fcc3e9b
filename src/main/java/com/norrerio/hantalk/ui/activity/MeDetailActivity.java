/*
 * Shows a WebView page that loads only after a server token has been added to the request headers,
 * and for one path also to the query string. onCreate configures the WebView, then hands the start
 * URL to the presenter. Each of the three token requests reachable through the View interface sets
 * the upload and bottom-bar options, fetches its token, stores it in mHeaders and calls loadUrl.
 * loadUrl either posts the URL's query as a form body or loads the URL with mHeaders. Picking a
 * file or taking a photo shares mRequestCode, mTempFile, mCapturedImageURI and the pending
 * ValueCallbacks. These are set before a picker or the camera starts and are read back in
 * onActivityResult or in the permission-result handler.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.AppConstants;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.AppsBadgeEvent;
import com.norrerio.hantalk.event.CreateTalkEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.api.WebViewService;
import com.norrerio.hantalk.network.bean.CreateSrmsTalkRequest;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.GetWebViewTokenResponse;
import com.norrerio.hantalk.network.bean.SetLegacyRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.MeDetailPresenter;
import com.norrerio.hantalk.util.CameraUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.WebViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 더보기 액티비티
 */
public class MeDetailActivity extends BaseActivity implements
        MeDetailPresenter.View,
        WebViewUtils.WebViewListener {
    private static final String TAG = "MeDetailActivity";

    @BindView(R.id.a_me_detail_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_me_detail_webview)
    WebView mWebView;

    @BindView(R.id.a_me_detail_btn_back)
    ImageButton mBtnBack;

    @BindView(R.id.a_me_detail_btn_forward)
    ImageButton mBtnForward;

    @BindView(R.id.a_me_detail_rl_buttons_container)
    RelativeLayout mRlBottomBar;

    /**
     * When true, loadUrl sends every non-script URL as a POST whose body is the URL's query.
     */
    private boolean mIsPost;
    /**
     * This field, mSaveType and mFrontPath are set by the three-argument openFileChooser and sent
     * as form parts by upload once request 95 returns.
     */
    private String mServiceType;
    private String mSaveType;
    private String mFrontPath;

    /**
     * The camera output as a "file:" URI string; getResultUri falls back to it when the result
     * Intent carries no data.
     */
    private String mCapturedImageURI;

    /**
     * Pending WebView file callbacks. Each is answered once, with null on cancel or denial, and
     * then cleared.
     */
    private ValueCallback<Uri> mFilePathCallbackNormal;
    private ValueCallback<Uri[]> mFilePathCallbackLollipop;
    /**
     * Request code of the picker in progress. It is set in isFileChooserDialog and reused when a
     * permission grant arrives later.
     */
    private int mRequestCode;
    private String mUrl;
    private UserService mUserApi;
    private MeDetailPresenter mPresenter;
    WebViewUtils mWebViewUtils;

    private String mSystemCode;
    private String mCallUrl;
    /**
     * The camera output file. For the pre-5.0 chooser code, getResultUri returns its bare path.
     */
    private File mTempFile;

    private boolean mIsCamera;
    private boolean mIsCameraEnabled;
    private boolean mIsFileUloadEnabled;

    /**
     * Token headers added by the token requests. They are sent with loadUrl and with same-host
     * navigations, and upload's interceptor reads the mobiletoken entry.
     */
    final Map<String, String> mHeaders = new HashMap<>();

    /**
     * Intent로부터 URL 추출
     */
    private void getExtras(final Bundle savedInstanceState) {
        // On first launch all three values come from the Intent. On recreation, url and isPost
        // come from the saved bundle, while systemCode is still read from the Intent.
        if (null == savedInstanceState) {
            mUrl = getIntent().getStringExtra("url");
            mSystemCode = getIntent().getStringExtra("systemCode");
            mIsPost = getIntent().getBooleanExtra("isPost", false);
        } else {
            mUrl = savedInstanceState.getString("url");
            mSystemCode = this.getIntent().getStringExtra("systemCode");
            mIsPost = savedInstanceState.getBoolean("isPost", false);
        }
    }

    /**
     * 액티비티로부터 돌아왔을 때 처리
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.d(TAG, "resultCode : " + resultCode + ", " +
                "requestCode :" + requestCode + ", " +
                "data : " + data + ", " +
                "mFilePathCallbackNormal : " + mFilePathCallbackNormal + ", " +
                "mFilePathCallbackLollipop : " + mFilePathCallbackLollipop);
        // Any other result, such as a cancel, goes to the else branch, which answers the pending
        // callbacks with null.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 90 is the code that the no-argument openFileChooser passes; the picked image is
                // handed to the page's updateImage function.
                case 90:
                    Uri uri = getResultUri(data);
                    Logger.d(TAG, "uri : " + uri);
                    // Reading the file and turning it into a string runs in doInBackground off the
                    // main thread. The finished script is loaded in onPostExecute on the main
                    // thread, where WebView calls belong.
                    new AsyncTask<Uri, Void, String>() {
                        protected String buildUpdateScript(final Uri... params) {
                            // Builds a javascript: URL calling updateImage with the MIME type and
                            // the file as a string, each wrapped in single quotes.
                            return "javascript:updateImage('" + FileUtils.getMimeType(getApplicationContext(), params[0]) + "', '" + FileUtils.fileToString(FileUtils.uriToFile(getApplicationContext(), params[0])) + "');";
                        }

                        protected void loadScript(final String param) {
                            mWebView.loadUrl(param, mHeaders);
                        }

                        @Override
                        protected String doInBackground(final Uri... params) {
                            return buildUpdateScript(params);
                        }

                        protected void onPostExecute(final String result) {
                            loadScript(result);
                        }
                    }.execute(new Uri[]{uri});
                    break;
                case AppConstants.REQUEST_FILE_CHOOSER_LOLLIPOP:
                    // Android 5.0 이상 버전에서의 처리
                    if (null == mFilePathCallbackLollipop) {
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    }

                    // onShowFileChooser's callback takes an array; here it has one element, which
                    // is null when getResultUri finds nothing.
                    Uri[] uris = new Uri[1];
                    uris[0] = getResultUri(data);
                    mFilePathCallbackLollipop.onReceiveValue(uris);
                    // Cleared so that the next onShowFileChooser sees no pending callback.
                    mFilePathCallbackLollipop = null;
                    break;
                // 95 comes from the three-argument openFileChooser. The picked Uri goes to upload,
                // which returns at once on null.
                case 95:
                    if (null != data) {
                        upload(data.getData());
                    } else {
                        upload(null);
                    }
                    break;
                case AppConstants.REQUEST_FILE_CHOOSER:
                    // Android 5.0 미만 버전에서의 처리
                    if (null == mFilePathCallbackNormal) {
                        // Without a pending callback there is nothing to answer, and unlike the
                        // 5.0 branch the base class is not called.
                        return;
                    }
                    Uri result = getResultUri(data);
                    mFilePathCallbackNormal.onReceiveValue(result);
                    mFilePathCallbackNormal = null;
                    break;
                default:
                    break;
            }
        } else {
            // Cancel 되었을 때 이전 모듈의 콜백을 null로 처리해줌
            initValueCallBack();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the Uri of the picked or captured file. With no data string it assumes a camera
     * capture: for the pre-5.0 chooser code it returns mTempFile's bare absolute path, otherwise
     * it parses mCapturedImageURI, and it returns null if neither applies. With data it parses the
     * data string on API 21+ and uses getData below that. Example: mTempFile /sdcard/a.jpg under
     * REQUEST_FILE_CHOOSER gives "/sdcard/a.jpg", not "file:/sdcard/a.jpg".
     */
    private Uri getResultUri(final Intent data) {
        Uri result = null;

        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            // If there is not data, then we may have taken a photo
            if (mCapturedImageURI != null) {
                result = Uri.parse(mCapturedImageURI);

                if (mRequestCode == AppConstants.REQUEST_FILE_CHOOSER) {
                    result = Uri.parse(mTempFile.getAbsolutePath());
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                result = Uri.parse(data.getDataString());
            } else {
                result = data.getData();
            }
        }
        Logger.d(TAG, "result " + result);

        return result;
    }

    @Override
    public void call(final String number) {
        // Normalises to a tel: URI: "0101234" becomes "tel:0101234", "tel:5" stays as it is, and
        // null becomes "tel:". It is stored so the call-phone permission result can dial it after
        // a grant.
        mCallUrl = number == null ? "tel:" : number.startsWith("tel:") ? number : "tel:" + number;
        // When this check is negative nothing is dialled here; the call-phone branch of
        // onRequestPermissionsResult dials mCallUrl instead.
        if (PermissionUtils.hasCallPhonePermission(this)) {
            if (TextUtils.isEmpty(number)) {
                showToast(MyApplication.getInstance().getString(R.string.message_not_read_contacts));
            } else {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(mCallUrl));
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    showToast(getString(R.string.message_not_found_application));
                }
            }
        }
    }

    /**
     * 액티비티를 종료함
     */
    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void goBack() {
        onClickBack();
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether back navigates the page or closes the screen, and it
        // receives the progress dialog and the back button for that.
        mPresenter.onBackPressed(dialog, mBtnBack);
    }

    /**
     * 이전
     */
    @OnClick(R.id.a_me_detail_btn_back)
    public void onClickBack() {
        // Portal pages keep their own history in script, so back calls the page's
        // mobile_history_back instead of the WebView history.
        if (isBlossom(mUrl)) {
            loadUrl("javascript:mobile_history_back()");
        } else {
            mWebView.goBack();
        }
    }

    /**
     * 닫기
     */
    @OnClick(R.id.a_me_detail_btn_close)
    public void onClickClose() {
        this.finish();
    }

    /**
     * 다음
     */
    @OnClick(R.id.a_me_detail_btn_forward)
    public void onClickForward() {
        // The loading dialog stays up until onPageFinished hides it.
        showLoading();
        loadUrl("javascript:mobile_history_forward()");
    }

    /**
     * 홈
     */
    @OnClick(R.id.a_me_detail_btn_home)
    public void onClickHome() {
        showLoading();
        // Clears the page's history first, then reloads the start URL through loadUrl so the token
        // headers or the POST body are applied as usual.
        loadUrl("javascript:mobile_history_clean()");
        loadUrl(mUrl);
    }

    /**
     * 처음 화면이 만들어졌을때 호출되는 메서드
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);

        setContentView(R.layout.a_me_detail);

        mPresenter = new MeDetailPresenter(this);

        // On pre-5.0 devices the sync manager must exist before onPageFinished, onPause, onResume
        // and onDestroy call its getInstance.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this);
        }

        downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
        // The receiver is also handed to WebViewUtils below, so downloads started from the page go
        // through it.
        downloadReceiver.register(this);

        // Webview on Chrome Dev Tool
        if (Build.VERSION.SDK_INT >= 19 && MyApplication.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        realm = RealmHelper.getInstance().getDefaultInstance();
        mUserApi = retrofit.create(UserService.class);

        dialog = DialogManager.buildProgressDialog(this);
        // Both arrows start disabled. For non-portal pages, onPageFinished enables back from
        // canGoBack; otherwise the buttons change only through setBackEnabled and
        // setForwardEnabled.
        mBtnBack.setEnabled(false);
        mBtnForward.setEnabled(false);

        mWebViewUtils = new WebViewUtils(this, mWebView);
        mWebViewUtils.setWebViewListener(this);
        mWebViewUtils.setDownloadReceiver(downloadReceiver);

        mWebViewUtils.setDefaultWebSettings();
        // Page script reaches the WebViewUtils instance under the name mBlossom.
        mWebView.addJavascriptInterface(mWebViewUtils, "mBlossom");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Cookies are persisted after every page: through CookieSyncManager before 5.0 and
                // through CookieManager.flush from 5.0 on.
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }

                // For portal pages the back state is not taken from WebView history, because their
                // history lives in the page.
                if (!isBlossom(url)) {
                    setBackEnabled(view.canGoBack());
                }
                hideLoading();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every branch returns true, so the app performs every navigation itself. tel: and
                // sms: go to other apps, same-host URLs reload with the token headers, and other
                // hosts load without them.
                if (url.startsWith("tel:")) {
                    mCallUrl = url;
                    // As in call, a missing permission dials nothing here; mCallUrl is kept for
                    // the permission result.
                    if (PermissionUtils.hasCallPhonePermission(MeDetailActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                } else if (url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        showToast(getString(R.string.message_not_found_application));
                    }
                } else if (WebViewUtils.isSameHost(url, mUrl)) {
                    mWebView.loadUrl(url, mHeaders);
                } else {
                    mWebView.loadUrl(url);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
                // A new-window request opens the link under the last touch in an outside app.
                // Returning false tells WebView that no window was created.
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                if (data != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    view.getContext().startActivity(intent);
                }
                return false;
            }

            @Override
            public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
                // Alert and confirm share one two-button dialog. Returning true means the page
                // waits for that dialog to confirm or cancel the result.
                showJsDialog(message, result);
                return true;
            }

            @Override
            public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
                showJsDialog(message, result);
                return true;
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null before it
                // is replaced, so no request is left unanswered.
                if (null != mFilePathCallbackLollipop) {
                    mFilePathCallbackLollipop.onReceiveValue(null);
                    mFilePathCallbackLollipop = null;
                }

                mFilePathCallbackLollipop = filePathCallback;
                isFileChooserDialog(AppConstants.REQUEST_FILE_CHOOSER_LOLLIPOP);

                return true;
            }

            // These overloads carry no @Override. All three funnel into the two-argument form,
            // which records the single-Uri callback and opens the chooser with
            // REQUEST_FILE_CHOOSER.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType) {
                mFilePathCallbackNormal = uploadMsg;
                isFileChooserDialog(AppConstants.REQUEST_FILE_CHOOSER);
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        });


        // Runs last, after both clients and the bridge are set, so any load the presenter starts
        // uses them.
        mPresenter.validateUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        AppsBadgeEvent.getInstance().sendEvent();
        // Cookies are flushed once more before teardown, in the same way as after each page.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pre-5.0 cookie syncing pauses while the screen is in the background and restarts in
        // onResume.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    /**
     * 권한 접근에 대한 사용자의 응답에 따른 결과를 처리한다.
     *
     * @param requestCode  Android Activity가 부여한 request code
     * @param permissions  사용자가 승인한 권한 정보
     * @param grantResults 사용자가 승인한 권한의 결과
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String permissions[],
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_CALL_PHONE:
                // grantResults can be empty when the request is interrupted. The catch then checks
                // the permission itself and dials only if it is held.
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse(mCallUrl));
                        this.startActivity(intent);
                    } else {
                        this.showToast(this.getString(R.string.permission_phone_call));
                    }
                } catch (final IndexOutOfBoundsException e) {
                    if (PermissionUtils.hasCallPhonePermission(this)) {
                        Intent intent = new Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse(mCallUrl));
                        this.startActivity(intent);
                    }
                }
                break;
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Storage needs both results granted. The pending action then resumes in this
                // order: a download deferred by WebViewUtils, then the camera if it was chosen,
                // otherwise the picker with the saved mRequestCode.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (mWebViewUtils.downloadFile != null) {
                        mWebViewUtils.download(mWebViewUtils.downloadFile.url, mWebViewUtils.downloadFile.fileName, mWebViewUtils.downloadFile.mimeType);
                        // Cleared so that a later storage grant does not repeat the download.
                        mWebViewUtils.downloadFile = null;
                    } else if (mIsCamera) {
                        mTempFile = CameraUtils.openCameraToFile(this, mRequestCode);
                        // The "file:" prefix makes a URI string that getResultUri can parse when
                        // the camera returns no data.
                        mCapturedImageURI = "file:" + mTempFile.getAbsolutePath();
                    } else {
                        FileUtils.openFileChooser(this, mRequestCode, mIsFileUloadEnabled);
                    }
                } else {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                    // On denial the pending page callbacks get null, so the page is not left
                    // waiting.
                    initValueCallBack();
                }
                break;
            case PermissionUtils.REQUEST_PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A camera grant opens the camera only if storage is already held, since the
                    // photo is written to a file.
                    if (PermissionUtils.hasStoragePermission(this)) {
                        mTempFile = CameraUtils.openCameraToFile(this, mRequestCode);
                        mCapturedImageURI = "file:" + mTempFile.getAbsolutePath();
                    }
                } else {
                    this.showToast(this.getString(R.string.permission_camera));
                    initValueCallBack();
                }
                break;
            default:
                break;
        }
    }

    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Re-reads the same values as onCreate, this time from the saved bundle.
        getExtras(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().startSync();
        }
    }

    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        // Nothing is saved while mUrl is null; getExtras then reads url as null and isPost as
        // false from the empty bundle.
        if (null != mUrl) {
            savedInstanceState.putString("url", mUrl);
            savedInstanceState.putString("systemCode", mSystemCode);
            savedInstanceState.putBoolean("isPost", mIsPost);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void openFileChooser() {
        // Code 90 routes the result to the updateImage branch of onActivityResult.
        isFileChooserDialog(90);
    }

    @Override
    public void openFileChooser(final String saveType,
                                final String serviceType,
                                final String frontPath) {
        // Stored for upload, which runs only after request 95 comes back with RESULT_OK.
        mSaveType = saveType;
        mServiceType = serviceType;
        mFrontPath = frontPath;
        // Unlike isFileChooserDialog, this opens the picker without a storage permission check and
        // without the camera option.
        FileUtils.openFileChooser(this, 95, mIsFileUloadEnabled);
    }

    /**
     * 새로고침
     */
    @OnClick(R.id.a_me_detail_btn_refresh)
    public void refresh() {
        mWebView.reload();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Answers each pending callback with null and clears both, so a cancelled pick ends the page's
     * request and the next chooser starts fresh.
     */
    private void initValueCallBack() {
        if (null != mFilePathCallbackLollipop) {
            mFilePathCallbackLollipop.onReceiveValue(null);
        }
        if (null != mFilePathCallbackNormal) {
            mFilePathCallbackNormal.onReceiveValue(null);
        }

        mFilePathCallbackLollipop = null;
        mFilePathCallbackNormal = null;
    }

    private boolean isBlossom(final String url) {
        final String blossom1 = "portal.example/website/mobile";
        final String blossom2 = "portal2.example/website/mobile";
        final String blossom3 = "portal-dev.example/website/mobile";
        return url.toLowerCase().contains(blossom1) || url.contains(blossom2) || url.contains(blossom3);
    }

    /**
     * Records the request code, then, if the camera is enabled, offers camera or gallery;
     * otherwise it goes straight to the picker. If a permission is missing nothing opens here, and
     * the matching permission-result branch later resumes from mIsCamera and mRequestCode.
     */
    private void isFileChooserDialog(final int requestCode) {
        mRequestCode = requestCode;
        if (mIsCameraEnabled) {
            final CharSequence[] items = new CharSequence[]{
                    getString(R.string.take_photo),
                    getString(R.string.picture_from_gallery)};
            new AlertDialog.Builder(MeDetailActivity.this)
                    .setItems(items, (dialog1, which) -> {
                        // Index 1 is the gallery; index 0 and any other index fall through to the
                        // camera.
                        switch (which) {
                            case 1:
                                // 갤러리
                                mIsCamera = false;
                                if (PermissionUtils.hasStoragePermission(MeDetailActivity.this)) {
                                    FileUtils.openFileChooser(MeDetailActivity.this, mRequestCode, mIsFileUloadEnabled);
                                }
                                break;
                            case 0:
                            default:
                                // 카메라
                                mIsCamera = true;
                                if (PermissionUtils.hasCameraPermission(MeDetailActivity.this)
                                        && PermissionUtils.hasStoragePermission(MeDetailActivity.this)) {
                                    // 카메라 start
                                    mTempFile = CameraUtils.openCameraToFile(MeDetailActivity.this, mRequestCode);
                                    mCapturedImageURI = "file:" + mTempFile.getAbsolutePath();
                                }
                                break;
                        }
                    })
                    .setOnCancelListener(dialog -> initValueCallBack()).show();
        } else {
            if (PermissionUtils.hasStoragePermission(MeDetailActivity.this)) {
                FileUtils.openFileChooser(MeDetailActivity.this, mRequestCode, mIsFileUloadEnabled);
            }
        }
    }

    /**
     * 레거시 토큰 요청
     */
    @Override
    public void requestLegacyToken(final String url,
                                   final boolean isBlossomUrl) {
        // 공통 설정
        setUploadEnabled(true, true);
        // Legacy pages allow both the camera and file upload and hide the navigation bar.
        setBottomBarEnabled(false);

        // 토큰 요청
        final SetLegacyRequest request = new SetLegacyRequest();
        // The request carries only the system code read in getExtras.
        request.systemcode = mSystemCode;
        showLoading();
        // The call runs on a new thread, and its result arrives on the main thread, where the
        // views and WebView are touched.
        mUserApi.getLegacyToken(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWebViewTokenResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // The retry action repeats the whole request with the same URL and flag;
                        // the loading dialog is hidden so the snackbar is reachable.
                        SnackbarUtils.show(
                                mCoordinatorLayout,
                                R.string.message_network_fail,
                                R.string.retry,
                                v -> requestLegacyToken(url, isBlossomUrl)
                        );

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetWebViewTokenResponse response) {
                        mWebViewUtils.legacyToken = response.data.token;
                        // The token is kept both in WebViewUtils and as a header for later
                        // same-host loads.
                        mHeaders.put("webtoken", mWebViewUtils.legacyToken);

                        // URL 재구성
                        final Map<String, String> params = new HashMap<>();
                        params.put("webtoken", mWebViewUtils.legacyToken);

                        String postFix = (isBlossomUrl) ? "&" : "?";
                        for (final String key : params.keySet()) {
                            postFix += key + "=" + params.get(key) + "&";
                        }
                        postFix = postFix.substring(0, postFix.length() - 1);

                        loadUrl(url + postFix);
                    }
                });
    }

    @Override
    public void requestSrmsToken(final String url) {
        // These pages allow the camera but not file upload, and hide the navigation bar.
        setUploadEnabled(true, false);
        setBottomBarEnabled(false);
        showLoading();
        mUserApi.getSrmsToken()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWebViewTokenResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        SnackbarUtils.show(
                                mCoordinatorLayout,
                                R.string.message_network_fail,
                                R.string.retry,
                                v -> requestSrmsToken(url)
                        );

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetWebViewTokenResponse response) {
                        mWebViewUtils.srmsToken = response.data.token;
                        // Stored under the header name "token", unlike the other two token types.
                        mHeaders.put("token", mWebViewUtils.srmsToken);
                        loadUrl(url);
                    }
                });
    }

    /**
     * Blossom 웹 요청
     */
    @Override
    public void requestWebViewToken(final String url) {
        // 공통 설정
        setUploadEnabled(false, true);
        // Portal pages allow file upload without the camera, and they are the only ones that show
        // the navigation bar.
        setBottomBarEnabled(true);

        // 토큰 요청
        showLoading();
        mUserApi.getWebViewToken()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWebViewTokenResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        SnackbarUtils.show(
                                mCoordinatorLayout,
                                R.string.message_network_fail,
                                R.string.retry,
                                v -> requestWebViewToken(url));
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetWebViewTokenResponse response) {
                        mWebViewUtils.mobileToken = response.data.token;
                        // The same mobiletoken header is read again by upload's interceptor for
                        // the multipart request.
                        mHeaders.put("mobiletoken", mWebViewUtils.mobileToken);

                        loadUrl(url);
                    }
                });
    }

    @Override
    public void createSrmsTalk(final String receivers,
                               final String chatname,
                               final String text,
                               final String img,
                               final String img2,
                               final String img3) {
        final CreateSrmsTalkRequest request = new CreateSrmsTalkRequest();
        request.receivers = receivers;
        request.chatname = chatname;
        request.text = text;
        request.img = img;
        request.img2 = img2;
        request.img3 = img3;

        requestCreateSrmsTalk(request);
    }

    @Override
    public void hideLoading() {
        // Hides the progress dialog built in onCreate; onPageFinished and every token error call
        // this.
        dialog.dismiss();
    }

    @Override
    public void setBackEnabled(final boolean enabled) {
        // runOnUiThread makes these safe to call from any thread; on the UI thread the action runs
        // at once.
        runOnUiThread(() -> mBtnBack.setEnabled(enabled));
    }

    @Override
    public void setBottomBarEnabled(final boolean isBlossom) {
        // true shows the navigation bar; false uses GONE, so the bar also gives up its layout
        // space.
        mRlBottomBar.setVisibility((isBlossom) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setForwardEnabled(final boolean enabled) {
        runOnUiThread(() -> mBtnForward.setEnabled(enabled));
    }

    @Override
    public void setUploadEnabled(final boolean isCameraEnabled, final boolean isFileUloadEnabled) {
        mIsCameraEnabled = isCameraEnabled;
        mIsFileUloadEnabled = isFileUloadEnabled;
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(final String message) {
        ToastUtils.show(message);
    }

    public void requestCreateSrmsTalk(final CreateSrmsTalkRequest request) {
        // Creates the talk, then flatMaps its chatId into getChat so the subscriber receives the
        // full talk. On success the talk is stored in Realm, announced and opened.
        ChatService service = retrofit.create(ChatService.class);

        Subscription subscription = service.createSrmsTalk(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> service.getChat(response.data.chatId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                )
                .subscribe(new RetrofitSubscriber<GetTalkResponse>() {
                    @Override
                    public void onError(final String errorCode, final String message) {
                        // An empty error code gets a retry snackbar that resends the same request
                        // object; otherwise the server's message is shown as a toast.
                        if (TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(
                                    mCoordinatorLayout,
                                    R.string.message_server_fail,
                                    R.string.retry,
                                    v -> requestCreateSrmsTalk(request));
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(final GetTalkResponse response) {
                        realm.executeTransaction(r -> {
                            // copyToRealmOrUpdate inserts the talk or overwrites the stored one
                            // with the same primary key, before the event is built and the screen
                            // opens.
                            r.copyToRealmOrUpdate(response.data);
                            Logger.d(TAG, "response.data : " + response.data);
                            CreateTalkEvent.getInstance().buildChatMessageInfo(response.data);

                            // 톡 상세 Activity로 이동
                            Intent intent = new Intent(MeDetailActivity.this, TalkDetailActivity.class);
                            // CLEAR_TOP brings an existing TalkDetailActivity in the task forward
                            // and closes the activities above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("chatId", response.data.getChatId());
                            MeDetailActivity.this.startActivity(intent);
                        });
                    }
                });
        subscriptions.add(subscription);

        final boolean isDebugMode = MyApplication.isDebug;
        if (isDebugMode) {
            Logger.d(TAG, "requestCreateSrmsTalk: " + new Gson().toJson(request));
        }
    }

    final void loadUrl(final String url) {
        Log.d(TAG, "loadUrl : " + url + ", mHeaders : " + mHeaders.keySet() + ", mIsPost : " + mIsPost);
        // POST 요청이면 쿼리 문자열을 본문으로 전송
        if (mIsPost && !url.startsWith("javascript:")) {
            // javascript: URLs are always loaded, never posted. For a POST, the body is the URL's
            // query re-encoded as form fields, and postUrl sends to the full URL, query included.
            try {
                URL raw = new URL(url);

                String param = "";
                String rawQuery = raw.getQuery();
                if (rawQuery != null) {
                    Map<String, String> queryMap = getQueryMap(rawQuery);
                    Set key = queryMap.keySet();
                    Iterator iterator = key.iterator();

                    while (iterator.hasNext()) {
                        String k = (String) iterator.next();
                        // getQuery keeps the URL's %-escapes: the value is decoded before it is encoded
                        param += k + "=" + URLEncoder.encode(Uri.decode(queryMap.get(k)), "UTF-8") + "&";
                    }

                    // Drops the trailing "&": "a=1&b=2&" becomes "a=1&b=2". Field order follows
                    // the HashMap, not the original URL.
                    param = param.substring(0, param.length() - 1);
                }

                // A URL without a query is posted with an empty body.
                mWebView.postUrl(url, param.getBytes());
            } catch (MalformedURLException e) {
                // A malformed URL or an encoding failure is only logged, and nothing is loaded.
                Logger.d(TAG, "MalformedURLException loadUrl() " + e.toString());
            } catch (UnsupportedEncodingException e) {
                Logger.d(TAG, "UnsupportedEncodingException loadUrl() " + e.toString());
            }
        } else {
            mWebView.loadUrl(url, mHeaders);
        }
    }

    /**
     * Splits on "&", then only on the first "=". Example: "a=1&b=x=y&c" gives a→"1", b→"x=y",
     * c→"". A repeated name keeps its last value, and values stay percent-encoded.
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String[] pair = param.split("=", 2);
            String name = pair[0];
            String value = pair.length > 1 ? pair[1] : "";
            map.put(name, value);
        }
        return map;
    }

    private void showJsDialog(final String message, final JsResult result) {
        // Every path answers the result exactly once: cancel, confirm, or cancel when the dialog
        // is dismissed by back or an outside touch.
        new AlertDialog.Builder(MeDetailActivity.this)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_cancel,
                        (dialog, which) -> result.cancel())
                .setPositiveButton(R.string.confirm,
                        (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel()).show();
    }

    /**
     * 자바스크립트 문자열 리터럴 안에 넣을 수 있도록 이스케이프
     */
    private static String escapeJs(final String value) {
        // Backslashes are escaped first; otherwise the backslashes added for quotes would be
        // doubled. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Posts the picked file with its form fields to the web server's upload service, then passes
     * the response text to the page's fileuploadSuccessCallback. It returns without a callback
     * when the Uri or its path cannot be resolved.
     */
    private void upload(final Uri fileUri) {
        final String uriStr;
        final String path;

        Logger.d(TAG, "upload: has token: " + mHeaders.containsKey("mobiletoken"));
        Logger.d(TAG, "upload: fileUri: " + fileUri);

        if (fileUri == null) {
            return;
        }

        path = FileUtils.getPath(this, fileUri);
        if (path == null) {
            return;
        }

        uriStr = "file://" + path;
        Logger.d(TAG, "upload: uriStr: " + uriStr);

        final URI uri = URI.create(com.norrerio.hantalk.util.TextUtils.encode(uriStr));
        if (uri == null) {
            return;
        }

        Logger.d(TAG, "upload: uri: " + uri.toString());

        final File file = org.apache.commons.io.FileUtils.getFile(uri.getPath());
        if (file == null) {
            return;
        }

        Logger.d(TAG, "upload: file: " + file.getName());

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(FileUtils.getMimeType(uriStr)),
                file);

        // Every text field goes as a plain-text part, and isMobile is always "Y".
        RequestBody isMobile = RequestBody.create(MediaType.parse("text/plain"), "Y");
        RequestBody saveType = RequestBody.create(MediaType.parse("text/plain"), mSaveType);
        RequestBody serviceType = RequestBody.create(MediaType.parse("text/plain"), mServiceType);
        RequestBody savePath = RequestBody.create(MediaType.parse("text/plain"), mFrontPath);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("isMobile", isMobile);
        map.put("saveType", saveType);
        map.put("serviceType", serviceType);
        map.put("savePath", savePath);
        // If the service writes this key inside name="...", the key closes the quote early and
        // adds a filename, so the file part carries the file's name.
        map.put("file\"; filename=\"" + file.getName(), requestFile);

        MultipartBody.Part.create(isMobile);
        MultipartBody.Part.create(saveType);
        MultipartBody.Part.create(serviceType);
        MultipartBody.Part.create(savePath);

        // 업로드 요청에 토큰 헤더 추가
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // The interceptor sets User-Agent to android and adds mobiletoken when mHeaders has one.
        // It reads the header at request time, so it uses whatever token is stored then.
        client.addInterceptor(chain -> {
            Request request = chain.request();
            Logger.d(TAG, "addInterceptor: has token: " + mHeaders.containsKey("mobiletoken"));

            Request.Builder builder = request.newBuilder()
                    .header("User-Agent", "android")
                    .method(request.method(), request.body());
            if (mHeaders.get("mobiletoken") != null) {
                builder.header("mobiletoken", mHeaders.get("mobiletoken"));
            }

            return chain.proceed(builder.build());
        });

        // finally, execute the request
        new Retrofit.Builder()
                .baseUrl(ServerConstants.WEB_URL + "/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(WebViewService.class)
                .upload(map)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // A readable body is reported with 'success'. If reading fails, one more read
                    // is tried and reported with 'failure'. A request error reports an empty text
                    // with 'failure'.
                    try {
                        String responseText = body.string();
                        Logger.d(TAG, "upload: responseText #1: " + responseText);
                        loadUrl("javascript:fileuploadSuccessCallback('" + escapeJs(responseText) + "','success')");
                    } catch (IOException e) {
                        try {
                            Logger.d(TAG, "IOException upload() " + e.toString());
                            String responseText = body.string();
                            Logger.d(TAG, "upload: responseText #2: " + responseText);
                            loadUrl("javascript:fileuploadSuccessCallback('" + escapeJs(responseText) + "','failure')");
                        } catch (IOException e1) {
                            Logger.d(TAG, "IOException upload() " + e1.toString());
                        }
                    }
                }, throwable -> {
                    Logger.d(TAG, "upload() error " + throwable.toString());
                    loadUrl("javascript:fileuploadSuccessCallback('','failure')");
                });
    }
}
