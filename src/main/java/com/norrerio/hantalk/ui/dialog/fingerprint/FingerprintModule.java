package com.norrerio.hantalk.ui.dialog.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;

import com.norrerio.hantalk.ui.dialog.fingerprint.server.StoreBackend;

/**
 * Hands the fingerprint dialogs what they work with.
 */
public class FingerprintModule {

    /**
     * Every provider takes what it needs as an argument, so the context is not kept.
     */
    public FingerprintModule(Context context) {
    }

    public FingerprintManager providesFingerprintManager(Context context) {
        return context.getSystemService(FingerprintManager.class);
    }

    public SharedPreferences providesSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public StoreBackend providesStoreBackend() {
        return new StoreBackend();
    }
}
