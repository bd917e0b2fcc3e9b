/*
 * Presenter for a web page screen that closes the screen only when both the title and the URL are
 * empty.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class WebViewPresenter extends ActivityPresenter implements IWebViewPresenter {
    private final View mView;

    public WebViewPresenter(View view) {
        super(view);

        mView = view;
    }

    @Override
    public void validate(String title, String url) {
        // One present value is enough to continue, so the title or URL passed on may still be
        // empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
            mView.finishActivity();
        } else {
            mView.setActivityTitle(title);
            mView.loadUrl(url);
        }
    }

    public interface View extends ActivityPresenter.View {
        void loadUrl(String url);

        void setActivityTitle(String title);
    }
}
