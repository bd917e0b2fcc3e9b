/*
 * Presenter for SMS code verification. It asks the view to request a code once the account details
 * are present, mirrors each typed digit into the view's code slots, enables submit only for six
 * characters, and sends the code with its ticket for verification.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.SendSmsRequest;
import com.norrerio.hantalk.network.bean.VerifyCodeRequest;

public class VerifySmsPresenter extends ActivityPresenter implements IVerifySmsPresenter {
    private final View mView;

    public VerifySmsPresenter(View view) {
        super(view);

        mView = view;
    }

    @Override
    public void validateAccount(String accountId, String name, String ticketId) {
        // Any missing value closes the screen; only the ticket goes into the SMS request.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(ticketId)) {
            mView.finishActivity();
        } else {
            mView.showLoading();

            SendSmsRequest request = new SendSmsRequest();
            request.ticket = ticketId;
            mView.requestCode(request);
        }
    }

    @Override
    public void validateCode(String ticketId, String code) {
        // Length is checked after trimming, but the code is sent as typed; submit is disabled
        // first so it cannot be pressed again while loading.
        if (code.trim().length() == 6) {
            mView.setSubmitButtonDisabled();
            mView.showLoading();

            VerifyCodeRequest request = new VerifyCodeRequest();
            request.ticket = ticketId;
            request.authcode = code;
            mView.verify(request);
        }
    }

    @Override
    public void onCodeTextChanged(CharSequence s) {
        String code = s.toString();

        if (code.length() == 0) {
            mView.setCode(0, code);
        } else {
            // Only the last character is pushed, at its index: typing 123 gives setCode(2, "3"),
            // and an empty string gives setCode(0, "").
            int index = code.length() - 1;
            mView.setCode(index, code.substring(index, index + 1));
        }
    }

    @Override
    public void setSubmitButtonEnabled(String code) {
        // Exactly six characters enable submit; null or any other length disables it.
        if (code != null && code.length() == 6) {
            mView.setSubmitButtonEnabled();
        } else {
            mView.setSubmitButtonDisabled();
        }
    }

    public interface View extends ActivityPresenter.View {
        void verify(VerifyCodeRequest request);

        void requestCode(SendSmsRequest request);

        void requestMyInfo(String mMyId);

        void showKeyboard();

        void setCode(int i, String string);

        void setSubmitButtonEnabled();

        void setSubmitButtonDisabled();
    }
}
