/*
 * Shows a fingerprint prompt that unlocks LockScreenActivity. The view step builds a
 * FingerprintUiHelper from the system FingerprintManager and the dialog's icon and status views,
 * then applies the current Stage to the cancel button and content. Listening starts on resume only
 * in the FINGERPRINT stage and stops on pause. A successful match closes the dialog and notifies
 * the activity.
 */
package com.norrerio.hantalk.ui.dialog.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.activity.LockScreenActivity;

public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintUiHelper.Callback {

    private Button mCancelButton;
    private View mFingerprintContent;

    private FingerprintManager.CryptoObject mCryptoObject;
    private FingerprintUiHelper mFingerprintUiHelper;
    private LockScreenActivity mActivity;
    private Stage mStage = Stage.FINGERPRINT;


    /**
     * Only FINGERPRINT changes the views; the other stages leave the layout as inflated. It reads
     * the view fields, so it must run after onCreateView assigns them.
     */
    private void updateStage() {
        switch (mStage) {
            case FINGERPRINT:
                mCancelButton.setText(getString(R.string.dialog_cancel));
                mFingerprintContent.setVisibility(View.VISIBLE);
                break;
            case NEW_FINGERPRINT_ENROLLED:
                break;
            case PASSWORD:
            default:
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (LockScreenActivity) activity;
    }

    @Override
    public void onAuthenticated() {
        // Callback from FingerprintUiHelper: close the dialog and let the lock screen continue.
        dismiss();
        mActivity.onFingerPrintAuthenticated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.sign_in));
        // A touch outside the dialog does not close it; the cancel button still does.
        getDialog().setCanceledOnTouchOutside(false);

        View container1 = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        mCancelButton = (Button) container1.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mFingerprintContent = container1.findViewById(R.id.fingerprint_container);
        // getSystemService(Class) exists from API 23, which is why this method targets M.
        mFingerprintUiHelper = new FingerprintUiHelper(
                mActivity.getSystemService(FingerprintManager.class),
                (ImageView) container1.findViewById(R.id.fingerprint_icon),
                (TextView) container1.findViewById(R.id.fingerprint_status), this);

        updateStage();


        return container1;
    }

    /**
     * Errors are not acted on here, so the dialog stays open.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onPause() {
        super.onPause();
        mFingerprintUiHelper.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No other stage starts the sensor, though onPause still calls stopListening.
        if (mStage == Stage.FINGERPRINT) {
            mFingerprintUiHelper.startListening(mCryptoObject);
        }
    }


    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }


    /**
     * Read only by onCreateView and onResume, so a change made after the view exists does not
     * update the button or content.
     */
    public void setStage(Stage stage) {
        mStage = stage;
    }

    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED,
        PASSWORD
    }
}
