/*
 * Drives a web detail screen. It checks a url before the view requests a token for it. Back
 * presses are handled in three tiers: while the confirm dialog is showing they hide the loading
 * state, while the back button is enabled they call goBack, and otherwise the activity finishes
 * only on a second press within two seconds. mIsAbleBack is the only state, shared between
 * onBackPressed and its timer. getQueryMap is a static helper that splits a query string into
 * name/value pairs.
 */
package com.norrerio.hantalk.ui.presenter;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MeDetailPresenter extends ActivityPresenter implements IMeDetailPresenter {

    public interface View extends ActivityPresenter.View {
        void goBack();

        void requestLegacyToken(String url, boolean isParsed);

        void requestWebViewToken(String url);

        void requestSrmsToken(String token);
    }

    private final View mView;

    public MeDetailPresenter(View view) {
        super(view);
        mView = view;
    }


    /**
     * True from the first qualifying back press until the two-second timer's onFinish resets it.
     */
    private boolean mIsAbleBack = false;

    @Override
    public void onBackPressed(Dialog mWebViewConfirm, ImageButton mBackButton) {
        // mBackButton must be non-null whenever the dialog is null or hidden, because it is
        // dereferenced on that path.
        if (mWebViewConfirm != null && mWebViewConfirm.isShowing()) {
            mView.hideLoading();
        } else if (mBackButton.isEnabled()) {
            mView.goBack();
        } else {
            if (!mIsAbleBack) {
                mIsAbleBack = true;
                mView.showToast(MyApplication.getInstance().getString(R.string.message_back_pressed_to_finish));

                // a second back press within two seconds finishes the activity
                new CountDownTimer(2000, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mIsAbleBack = false;
                    }
                }.start();
            } else {
                mView.finishActivity();
            }
        }
    }

    @Override
    public void validate(String url) {
        if (TextUtils.isEmpty(url)) {
            mView.finishActivity();
        } else {
            mView.requestWebViewToken(url);
        }
    }

    @Override
    public void validateUrl(String url) {
        try {
            // getQuery() returns null when the url has no query part, so the flag is true only for
            // a url with a non-empty query such as ?a=1. A url that cannot be parsed finishes the
            // activity.
            String parsedUrl = new URL(url).getQuery();
            mView.requestLegacyToken(url, parsedUrl != null && !TextUtils.isEmpty(parsedUrl));
        } catch (MalformedURLException e) {
            mView.finishActivity();
        }
    }

    // 쿼리 문자열 파싱하는 함수
    public static Map<String, String> getQueryMap(String query) {
        // query must not be null. Each &-separated piece is split on "=": the text before the
        // first "=" is the name, and the text between the first and second "=" is the value.
        // Pieces such as "flag" or "a=" produce a one-element array, so they throw
        // IndexOutOfBoundsException and are logged and skipped. A repeated name overwrites the
        // earlier value, so "a=1&b&a=2" gives {a=2}. Values are not decoded.
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            try {
                String name = param.split("=")[0];
                String value = param.split("=")[1];
                map.put(name, value);
            } catch (IndexOutOfBoundsException e) {
                Logger.d("MeDetailPresenter", "getQueryMap() ArrayIndexOutOfBoundsException : " + e.toString());
            }
        }
        return map;
    }
}
