package com.norrerio.hantalk.util;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;

import com.norrerio.hantalk.ui.dialog.fingerprint.FingerprintAuthenticationDialogFragment;

/**
 * Fingerprint checks for the lock screens, over the platform FingerprintManager. Each getInstance
 * call wraps the given activity, so no activity is kept beyond its caller.
 */
public final class FingerPrintUtils {

    private static final String DIALOG_TAG = "FingerprintAuthenticationDialogFragment";

    private final Activity mActivity;
    private final FingerprintManager mFingerprintManager;

    private FingerPrintUtils(Activity activity) {
        mActivity = activity;
        mFingerprintManager = activity.getSystemService(FingerprintManager.class);
    }

    public static FingerPrintUtils getInstance(Activity activity) {
        return new FingerPrintUtils(activity);
    }

    /**
     * True when the device has a sensor and at least one fingerprint is enrolled.
     */
    public boolean getHasFingerPrint() {
        return mFingerprintManager != null
                && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Opens the fingerprint dialog over the lock screen when a fingerprint can be used. The dialog
     * calls the lock screen back once the finger is recognised, so the activity must be a
     * LockScreenActivity.
     */
    public void startFingerPrint() {
        if (getHasFingerPrint() && mActivity.getFragmentManager().findFragmentByTag(DIALOG_TAG) == null) {
            new FingerprintAuthenticationDialogFragment().show(mActivity.getFragmentManager(), DIALOG_TAG);
        }
    }
}
