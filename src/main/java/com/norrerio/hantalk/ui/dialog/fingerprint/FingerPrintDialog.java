/*
 * Runs fingerprint enrollment in a dialog hosted by LockSettingActivity. On creation it gets
 * shared preferences and a StoreBackend from a FingerprintModule, then registers the public key of
 * the keystore entry "my_key" with the backend and records whether that worked. The view step
 * wires a FingerprintUiHelper to the icon and status views. Resume starts listening with whatever
 * crypto object setCryptoObject last stored, and pause stops it. When the helper reports a match,
 * the enrollment flag decides whether a success toast or the error path runs before the dialog
 * closes.
 */
package com.norrerio.hantalk.ui.dialog.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.activity.LockSettingActivity;
import com.norrerio.hantalk.ui.dialog.fingerprint.server.StoreBackend;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class FingerPrintDialog extends DialogFragment implements FingerprintUiHelper.Callback {

    private static final String TAG = "FingerPrintDialog";
    private LockSettingActivity mActivity;
    private FingerprintManager.CryptoObject mCryptoObject;
    private FingerprintUiHelper mFingerprintUiHelper;
    /**
     * Set to true only when enroll() reaches the backend call without an exception;
     * onAuthenticated reads it to choose the result it shows.
     */
    private boolean mEnrolled;

    FingerprintUiHelper.FingerprintUiHelperBuilder uiHelperBuilder;
    StoreBackend storeBackend;
    SharedPreferences sharedPreferences;


    /**
     * The AndroidKeyStore provider is loaded with a null parameter, since it takes no password
     * stream. The certificate's public key is rebuilt through a KeyFactory from its X.509 encoding
     * before it is passed to the backend. Any of the caught exceptions is only logged, which
     * leaves mEnrolled false.
     */
    private void enroll() {

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            PublicKey key = keyStore.getCertificate("my_key").getPublicKey();
            KeyFactory keyFactory = KeyFactory.getInstance(key.getAlgorithm());
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key.getEncoded());

            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

            storeBackend.enroll("user", "password", publicKey);
            mEnrolled = true;
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | InvalidKeySpecException e) {
            Logger.d(TAG, "Exception enroll() " + e.toString());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity. This must run
        // before onCreate, which passes mActivity to FingerprintModule.
        mActivity = (LockSettingActivity) activity;
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAuthenticated() {
        // A fingerprint match alone is not enough: if enrollment failed earlier, the error toast
        // shows and the dialog closes without the success message.
        if (!mEnrolled) {
            onError();
            dismiss();
            return;
        }
        ToastUtils.show(mActivity.getString(R.string.message_finger_print_enabled));
        dismiss();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated on configuration changes, so onCreate, and with it
        // enroll(), does not run again on rotation.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        FingerprintModule fingerprintModule = new FingerprintModule(mActivity);
        sharedPreferences = fingerprintModule.providesSharedPreferences(mActivity);
        storeBackend = fingerprintModule.providesStoreBackend();

        enroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Every way of closing the dialog reaches this fragment's onDismiss, which only defers to
        // the superclass.
        dialog.setOnDismissListener(this);
        dialog.setTitle(getString(R.string.sign_in));

        View containerView = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        ButterKnife.bind(getDialog());

        Button cancelButton = containerView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This is a new module instance, separate from the one made in onCreate.
        FingerprintModule fingerprintModule = new FingerprintModule(mActivity);
        uiHelperBuilder = new FingerprintUiHelper.FingerprintUiHelperBuilder(
                    fingerprintModule.providesFingerprintManager(mActivity));

        mFingerprintUiHelper = uiHelperBuilder.build(
                (ImageView) containerView.findViewById(R.id.fingerprint_icon),
                (TextView) containerView.findViewById(R.id.fingerprint_status), this);

        return containerView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onError() {
        ToastUtils.show("Error");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so the sensor is not held while the dialog is in the background.
        mFingerprintUiHelper.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFingerprintUiHelper.startListening(mCryptoObject);
    }

    /**
     * Only takes effect if called before onResume, because the object is read only when listening
     * starts.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }

}
