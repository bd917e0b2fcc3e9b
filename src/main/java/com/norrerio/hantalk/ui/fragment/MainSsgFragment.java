/*
 * Shows a portal web page in a WebView after first fetching a token that is sent with the page
 * request. onActivityCreated sets up the WebView and a helper object exposed to page scripts as
 * "mBlossom", creates the user API, then calls loadData. loadData requests the token off the main
 * thread and handles the result on the main thread. On success it stores the token, puts it in the
 * request headers and loads the fixed portal URL; on failure it shows a toast. Most other view
 * callbacks are empty.
 */
package com.norrerio.hantalk.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.ServerConstants;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetWebViewTokenResponse;
import com.norrerio.hantalk.ui.presenter.MainMainSsgPresenter;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.WebViewUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainSsgFragment extends BaseFragment implements MainMainSsgPresenter.View {

    @BindView(R.id.c_webview_wv)
    WebView mWebView;

    /**
     * Built once from the server web base, with the fixed portal path appended after a slash.
     */
    private final String mUrl = String.format("%s/WebSite/Mobile/Portal/SSGPortal.aspx", ServerConstants.WEB_URL);

    private UserService mUserApi;

    private WebViewUtils mWebViewUtils;

    /**
     * Starts empty and gains its "mobiletoken" entry only in onSuccess, just before the first
     * load, so every load through loadUrl carries the token.
     */
    private final HashMap<String, String> mHeaders = new HashMap<>();

    private void loadUrl(String url) {
        mWebView.loadUrl(url, mHeaders);
    }

    @Override
    public void loadData() {
        // The request runs on a new thread, and its callbacks come back on the main thread, where
        // the WebView and toasts may be touched.
        mUserApi.getWebViewToken().compose(this.<GetWebViewTokenResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetWebViewTokenResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // A failed connection comes with an empty message.
                        showToast(TextUtils.isEmpty(message) ? getString(R.string.message_network_fail) : message);
                    }

                    @Override
                    public void onSuccess(GetWebViewTokenResponse getWebViewTokenResponse) {
                        mWebViewUtils.mobileToken = getWebViewTokenResponse.data.token;
                        // put replaces any token from an earlier loadData call rather than adding
                        // a second header.
                        mHeaders.put("mobiletoken", mWebViewUtils.mobileToken);
                        loadUrl(mUrl);
                    }
                });
    }

    @Override
    public void showToast(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void moveScrollTop() {
        // The field is null once the binding has been cleared, so scrolling then does nothing.
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    public void setEmptyViewVisible() {

    }

    @Override
    public void setEmptyViewInvisible() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWebViewUtils = new WebViewUtils(getActivity(), mWebView);
        mWebViewUtils.setDefaultWebSettings();
        // A plain WebViewClient keeps followed links inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        //添加js代码块映射到java对象
        mWebView.addJavascriptInterface(mWebViewUtils, "mBlossom");
        // Must be set before loadData, which calls the API at once, and after mWebViewUtils
        // exists, since onSuccess writes to it.
        mUserApi = retrofit.create(UserService.class);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflate(R.layout.c_webview);
    }
}
