package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norrerio.hantalk.R;

/**
 * The type Login presenter.
 *
 */
public class LoginPresenter extends ActivityPresenter implements ILoginPresenter {
    private final Context mContext;
    private final LoginPresenter.View mView;

    /**
     * The interface View.
     */
    public interface View extends ActivityPresenter.View {
        /**
         * Sets login button disabled.
         */
        void setLoginButtonDisabled();

        /**
         * Sets login button enabled.
         */
        void setLoginButtonEnabled();

        /**
         * 로그인 Login
         *
         * @param accessId the access id
         * @param password the _ password
         */
        void login(String accessId, String password);

        /**
         * Start verify sms activity.
         *
         * @param accessId the access id
         * @param password the password
         * @param phone    the phone
         */
        void startVerifySmsActivity(String accessId, String password, String phone);

        /**
         * Request my info.
         *
         * @param accessId the access id
         */
        void requestMyInfo(String accessId);
    }

    /**
     * Instantiates a new Login presenter.
     *
     * @param context the context
     * @param view    the view
     */
    public LoginPresenter(Context context, View view) {
        super(view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Validate login.
     *
     * @param accessId the access id
     * @param password the password
     */
    @Override
    public void validateLogin(String accessId, String password) {
        // Both fields must be non-empty; TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(accessId) && !TextUtils.isEmpty(password)) {
            // The button is disabled and loading is shown before login starts, so another tap
            // cannot send a second login in the meantime.
            this.mView.setLoginButtonDisabled();
            this.mView.showLoading();
            this.mView.login(accessId, password);
        } else {
            // When both fields are empty, only the missing id is reported.
            if (TextUtils.isEmpty(accessId)) {
                this.mView.showToast(mContext.getString(R.string.message_empty_sno));
            } else {
                this.mView.showToast(mContext.getString(R.string.message_empty_password));
            }
        }
    }

    /**
     * Validate login button.
     *
     * @param accessId the access id
     * @param password the password
     */
    @Override
    public void validateLoginButton(String accessId, String password) {
        // Enables the button only while both fields hold text.
        if (!TextUtils.isEmpty(accessId) && !TextUtils.isEmpty(password)) {
            this.mView.setLoginButtonEnabled();
        } else {
            this.mView.setLoginButtonDisabled();
        }
    }

    /**
     * Validate register.
     *
     * @param isChecked       the is checked
     * @param accessId        the access id
     * @param password        the password
     * @param phone           the phone
     * @param subSecbossToken the sub secboss token
     */
    @Override
    public void validateRegister(boolean isChecked, String accessId, String password, String phone, String subSecbossToken) {
        // When checked, the user goes through SMS verification with the phone number; otherwise my
        // info is requested with subSecbossToken instead of the credentials.
        if (isChecked)
            this.mView.startVerifySmsActivity(accessId, password, phone);
        else
            this.mView.requestMyInfo(subSecbossToken);
    }

    /**
     * Validate verify.
     *
     * @param accessId the access id
     * @param password the password
     * @param phone    the phone
     */
    @Override
    public void validateVerify(String accessId, String password, String phone) {
        // Same empty-field rules and messages as validateLogin, but leads to SMS verification; the
        // button and loading state are not touched here.
        if (!TextUtils.isEmpty(accessId) && !TextUtils.isEmpty(password)) {
            this.mView.startVerifySmsActivity(accessId, password, phone);
        } else {
            if (TextUtils.isEmpty(accessId)) {
                this.mView.showToast(mContext.getString(R.string.message_empty_sno));
            } else {
                this.mView.showToast(mContext.getString(R.string.message_empty_password));
            }
        }
    }
}
