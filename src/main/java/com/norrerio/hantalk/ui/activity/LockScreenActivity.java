/*
 * Shows a four-digit PIN pad in one of three modes, read from the intent or saved state: create
 * and edit set a PIN, and confirm checks one. Key clicks go to LockScreenPresenter by view id. The
 * view methods enterPassword, deletePassword and clearPassword keep the digit buffer mPassword and
 * the cursor mPosition, and they light one of four indicator ImageViews per digit. On the fourth
 * digit a posted check either saves a PIN entered twice the same or compares the entry with the
 * stored one, writing lock state through SharedPreferencesHelper before finishing. In confirm
 * mode, onResume also starts fingerprint sensing, and onFingerPrintAuthenticated unlocks without a
 * PIN.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.ui.presenter.LockScreenPresenter;
import com.norrerio.hantalk.util.FingerPrintUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.TextUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class LockScreenActivity extends BaseActivity implements LockScreenPresenter.View {

    private static final String TAG = "LockScreenActivity";
    /**
     * The same key names the mode in the starting intent and in the saved-state bundle.
     */
    public static final String EXTRA_SETTING_MODE = "setting_mode";
    public static final String LOCK_MODE_CONFIRM = "lock_mode_confirm";
    public static final String LOCK_MODE_CREATE = "lock_mode_create";
    public static final String LOCK_MODE_EDIT = "lock_mode_edit";

    @BindView(R.id.a_lock_screen_tv_title)
    TextView mTvTitle;
    @BindView(R.id.a_lock_screen_tv_description)
    TextView mTvDescription;

    private LockScreenPresenter mPresenter;

    /**
     * True for create and edit mode, false for confirm and for any unrecognized mode.
     */
    private boolean mIsSetting;
    private String mStateSetting;
    private String mPassword;
    /**
     * Index of the indicator for the next digit. It advances only after the first three digits, so
     * after the fourth it stays at 3 until clearPassword resets it.
     */
    private int mPosition;
    /**
     * Failed attempts. It is saved across recreation only in confirm mode, so in setting mode it
     * restarts at 0.
     */
    private int mRetryCount;

    /**
     * In setting mode this holds the first entry, which the next entry must match. It is not
     * saved, so recreation restarts the two-step entry.
     */
    private String setPassword = "";

    private ImageView[] mIvPw;

    /**
     * Fresh start reads the mode from the intent. Restored state reads it from the bundle,
     * defaulting to confirm. The switch also applies the mode's action-bar treatment.
     */
    private void getExtras(Bundle saveInstanceState) {
        if (saveInstanceState == null) {
            mStateSetting = getIntent().getStringExtra(EXTRA_SETTING_MODE);
        } else {
            mStateSetting = saveInstanceState.getString(EXTRA_SETTING_MODE, LOCK_MODE_CONFIRM);
            mRetryCount = saveInstanceState.getInt("retry_count", 0);
        }

        switch (mStateSetting) {
            case LOCK_MODE_CREATE:
                mIsSetting = true;

                hideActionBar();
                break;

            // Only edit mode shows up navigation and a title, matching onBackPressed, where only
            // edit mode goes back normally.
            case LOCK_MODE_EDIT:
                mIsSetting = true;

                enableHomeUp();
                setTitle(R.string.lock_change);
                break;

            case LOCK_MODE_CONFIRM:
                mIsSetting = false;

                hideActionBar();
                break;
        }
    }

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before drawKeyPad, because setDescriptionText picks its text from
        // mIsSetting.
        getExtras(savedInstanceState);

        setContentView(R.layout.activity_lock_screen);

        mPresenter = new LockScreenPresenter(this);

        // A Handler created here is bound to the main thread, so the fourth-digit check runs on
        // the UI thread after the current click callback returns.
        mHandler = new Handler();

        drawKeyPad();
    }

    @OnClick({R.id.a_lock_screen_iv_0, R.id.a_lock_screen_iv_1,
            R.id.a_lock_screen_iv_2, R.id.a_lock_screen_iv_3,
            R.id.a_lock_screen_iv_4, R.id.a_lock_screen_iv_5,
            R.id.a_lock_screen_iv_6, R.id.a_lock_screen_iv_7,
            R.id.a_lock_screen_iv_8, R.id.a_lock_screen_iv_9,
            R.id.a_lock_screen_ll_delete})
    public void onClickKeyPad(View view) {
        mPresenter.onClickSettingButton(view.getId());
    }

    @Override
    public void drawKeyPad() {
        // This resets the buffer but not mPosition, which starts at 0 only because this runs once
        // from onCreate.
        mPassword = "";
        mIvPw = new ImageView[4];

        for (int i = 0; i < 4; i++) {
            // Indicators are found by name: i = 0 looks up "a_lock_screen_iv_pw_1", up to i = 3
            // and "a_lock_screen_iv_pw_4". getIdentifier returns 0 for a missing name.
            int resId = getResources().getIdentifier("a_lock_screen_iv_pw_" + (i + 1), "id", getPackageName());
            mIvPw[i] = findViewById(resId);
        }

        setDescriptionText();
    }

    @Override
    public void setLockTitle(String text) {
        mTvTitle.setText(text);
    }

    @Override
    public void setDescriptionText() {
        setLockTitle(getString(R.string.lock_setting_text_5));
        // Setting mode and confirm mode show different prompts under the same title.
        setLockDescription(getString(mIsSetting ? R.string.lock_setting_text_1 : R.string.lock_setting_text_2));
    }

    @Override
    public void setLockDescription(String text) {
        mTvDescription.setText(text);
    }

    @Override
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void enterPassword(int num) {
        if (mPosition < 4) {
            mIvPw[mPosition].setSelected(true);
            // Appending the int builds the PIN as text. For example, taps 1, 2, 3, 4 give "1234"
            // while mPosition goes 0, 1, 2 and stays 3.
            mPassword += num;

            if (mPosition == 3) {

                mHandler.post(() -> {
                    if (mIsSetting) {
                        // On a match, the PIN is saved as returned by TextUtils.decrypt,
                        // key_lock_need is cleared, the unlock time is recorded, "lock" is set
                        // true, and the screen closes.
                        if (setPassword.equals(TextUtils.decrypt(mPassword))) {
                            Logger.e(TAG, "enterPassword 1");
                            SharedPreferencesHelper.setString(MyApplication.getInstance(), "key_lock_password", TextUtils.decrypt(mPassword));
                            SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "key_lock_need", false);
                            SharedPreferencesHelper.setLong(MyApplication.getInstance(), "key_lock_time", System.currentTimeMillis());
                            SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "lock", true);
                            finish();

                        } else {
                            /// Lock Setting
                            Logger.e(TAG, "enterPassword 2");
                            setLockTitle(getString(R.string.lock_setting_text_6));
                            setLockDescription(getString(R.string.lock_setting_text_3));

                            // The first mismatch stores this entry as the candidate for the next
                            // entry to match. Any later mismatch shows an error toast and keeps
                            // the old candidate.
                            mRetryCount++;
                            if (mRetryCount > 1) {
                                showToast(getString(R.string.lock_setting_text_4));
                            } else {
                                Logger.e(TAG, "enterPassword 3");
                                setPassword = TextUtils.decrypt(mPassword);
                            }

                            /// pw init
                            clearPassword();
                        }
                    } else {
                        Logger.e(TAG, "enterPassword 4");
                        // Compares against the stored key_lock_password, read with an empty
                        // default.
                        if (TextUtils.decrypt(mPassword).equals(SharedPreferencesHelper.getString(MyApplication.getInstance(), "key_lock_password", ""))) {
                            Logger.e(TAG, "enterPassword 4-1");
                            SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "key_lock_need", false);
                            SharedPreferencesHelper.setLong(MyApplication.getInstance(), "key_lock_time", System.currentTimeMillis());
                            finish();
                        } else {

                            // Failures 1 to 9 show a toast and reset the pad. The tenth calls
                            // forceLogout and leaves the buffer as it is.
                            mRetryCount++;
                            /// Error toast
                            if (mRetryCount < 10) {
                                showToast(getString(R.string.lock_setting_text_4));
                                /// pw init
                                clearPassword();
                            } else {
                                forceLogout();
                            }

                        }
                    }
                });


            } else {
                mPosition++;
            }
        }
    }

    @Override
    public void deletePassword() {
        // Does nothing on an empty pad. For example, with "12" and mPosition 2 it unlights
        // indicator 1 and leaves "1" with mPosition 1.
        if (mPosition != 0) {
            mIvPw[mPosition - 1].setSelected(false);
            mPassword = mPassword.substring(0, mPassword.length() - 1);
            mPosition--;
        }
    }

    @Override
    public void clearPassword() {
        // This needs mIvPw filled by drawKeyPad first.
        for (int i = 0; i < 4; i++) {
            mIvPw[i].setSelected(false);
        }

        mPassword = "";
        mPosition = 0;
    }

    @Override
    public void onFingerPrintAuthenticated() {
        // Records an unlock the same way a correct PIN does, without reading or changing the
        // stored PIN.
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "key_lock_need", false);
        SharedPreferencesHelper.setLong(MyApplication.getInstance(), "key_lock_time", System.currentTimeMillis());

        // concatMap delays each indicator 10 ms in turn, so the four light in order over about 40
        // ms. Delay runs off the main thread, hence observeOn before touching views. Completion
        // closes the screen.
        rx.Observable.from(mIvPw)
                .concatMap(view -> rx.Observable.just(view).delay(10, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> {
                    view.setSelected(true);
                }, throwable -> {
                    throwable.printStackTrace();
                }, () -> {
                    finish();
                });
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String string) {
        ToastUtils.show(string);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reapplies the mode and retry count from the bundle, which is non-null here.
        getExtras(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_SETTING_MODE, mStateSetting);
        // The retry count is saved only in confirm mode.
        if (!mIsSetting) {
            outState.putInt("retry_count", mRetryCount);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        switch (mStateSetting) {
            case LOCK_MODE_EDIT:
                super.onBackPressed();
                break;

            default:
                // In create and confirm mode, back finishes every activity in ActivityManager's
                // list instead of returning to the screen underneath.
                for (Activity activity : ActivityManager.getInstance().getAllActivityList()) {
                    activity.finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fingerprint preference defaults to on when unset. Sensing starts only in confirm
        // mode.
        boolean isUseFingerPrint = SharedPreferencesHelper.getBoolean(this, "key_lock_finger", true);
        if (!mIsSetting && isUseFingerPrint) {
            try {
                FingerPrintUtils.getInstance(this).startFingerPrint();
            } catch (VerifyError err) {
                Logger.d(TAG, "VerifyError startFingerPrint()");
            } catch (SecurityException s) {
                Logger.d(TAG, "SecurityException startFingerPrint()");
            } catch (Exception e) {
                Logger.d(TAG, "Exception startFingerPrint()");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        int id = item.getItemId();
        if (android.R.id.home == id) {
            // Up navigation reaches here only in edit mode, where onBackPressed calls the normal
            // back behavior.
            onBackPressed();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }
}
