/*
 * Shows one page in a WebView. The title and address arrive as intent extras and are kept across
 * recreation through the saved-state bundle. They are handed to WebViewPresenter, which drives the
 * screen back through View callbacks such as loadUrl and setActivityTitle.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.presenter.WebViewPresenter;

public class WebViewActivity extends BaseActivity implements WebViewPresenter.View {
    private static final String TAG = "WebViewActivity";

    @BindView(R.id.c_webview_wv)
    WebView mWebView;

    private WebViewPresenter mPresenter;

    private String mTitle;
    private String mUrl;

    /**
     * A null bundle means a fresh start, so values come from the launching intent. Otherwise they
     * come from the keys written in onSaveInstanceState; a key may be absent, which leaves the
     * field null.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mTitle = intent.getStringExtra("title");
            mUrl = intent.getStringExtra("url");
        } else {
            mTitle = savedInstanceState.getString("title");
            mUrl = savedInstanceState.getString("url");
        }
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        // noop
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title and address must be loaded before validate below reads them.
        getExtras(savedInstanceState);

        // The layout is set before the presenter exists, so a loadUrl or setActivityTitle call
        // made from validate acts on a built screen.
        setContentView(R.layout.c_webview);

        mPresenter = new WebViewPresenter(this);
        mPresenter.validate(mTitle, mUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null values are skipped, and getExtras then reads null for the missing key.
        if (mTitle != null) {
            outState.putString("title", mTitle);
        }

        if (mUrl != null) {
            outState.putString("url", mUrl);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showLoading() {
        // noop
    }

    @Override
    public void showToast(String message) {
        // noop
    }
}
