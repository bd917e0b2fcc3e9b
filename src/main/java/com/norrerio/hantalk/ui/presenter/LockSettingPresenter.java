package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.os.Build;

import com.norrerio.hantalk.SharedPreferencesHelper;

/**
 * The type Lock setting presenter.
 */
public class LockSettingPresenter extends ActivityPresenter implements ILockSettingPresenter {
    private final View mView;

    /**
     * The interface View.
     */
    public interface View extends ActivityPresenter.View {
        /**
         * Sets finger print enabled.
         */
        void setFingerPrintEnabled();

        /**
         * Sets finger print disabled.
         */
        void setFingerPrintDisabled();

        /**
         * Validate finger print boolean.
         *
         * @return the boolean
         */
        boolean validateFingerPrint();

        /**
         * Sets modify enabled.
         */
        void setModifyEnabled();

        /**
         * Sets modify disabled.
         */
        void setModifyDisabled();
    }

    /**
     * Instantiates a new Lock setting presenter.
     *
     * @param view the view
     */
    public LockSettingPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onLockChanged(boolean isChecked) {
        // Turning the lock on enables changing the password; fingerprint is offered only from API
        // 23, where the platform fingerprint API first exists.
        if (isChecked) {

            this.mView.setModifyEnabled();

            if (Build.VERSION.SDK_INT >= 23) {
                this.mView.setFingerPrintEnabled();
            } else {
                this.mView.setFingerPrintDisabled();
            }

        } else {

            // Turning the lock off disables both the password change and the fingerprint option.
            this.mView.setModifyDisabled();
            this.mView.setFingerPrintDisabled();
        }
    }

    /**
     * Validate finger print.
     *
     * @param context the context
     */
    @Override
    public void validateFingerPrint(Context context) {
        // When the view reports that fingerprint cannot be used, the option stays disabled
        // whatever the stored preference says.
        if (this.mView.validateFingerPrint()) {
            // An unset key_lock_finger counts as enabled.
            boolean isLock = SharedPreferencesHelper.getBoolean(context, "key_lock_finger", true);
            if (isLock) {
                this.mView.setFingerPrintEnabled();
            } else {
                this.mView.setFingerPrintDisabled();
            }
        } else {
            this.mView.setFingerPrintDisabled();
        }
    }
}
