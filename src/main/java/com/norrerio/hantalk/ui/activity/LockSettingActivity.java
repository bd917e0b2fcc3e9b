/*
 * Lock settings screen. A switch turns the app lock on or off and, while it is on, shows a detail
 * area with a password-change row and a fingerprint toggle. The lock state is kept in shared
 * preferences under "lock", and the fingerprint choice under KEY_LOCK_FINGER. Checked changes go
 * to LockSettingPresenter, which calls back through the View methods here to update preferences
 * and widgets together. Every lock change also records a result intent for the caller, and each
 * resume asks the presenter to recheck fingerprint availability.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.ui.presenter.LockSettingPresenter;
import com.norrerio.hantalk.util.FingerPrintUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;

public class LockSettingActivity extends BaseActivity implements LockSettingPresenter.View {
    public static final String KEY_NAME = "my_key";
    /**
     * Preference key recording whether fingerprint unlock is switched on.
     */
    public static final String KEY_LOCK_FINGER = "key_lock_finger";

    private static final String TAG = "LockSettingActivity";
    @BindView(R.id.a_lock_setting_switch_lock)      SwitchCompat mSwitchLock;
    @BindView(R.id.a_lock_setting_ll_rock_detail_container)  LinearLayout mLlRockDetailContainer;
    @BindView(R.id.a_lock_setting_rl_modify_password)        RelativeLayout mRlModifyPassword;
    @BindView(R.id.a_lock_setting_tv_modify_password)        TextView mTvModifyPassword;
    @BindView(R.id.a_lock_setting_rl_finger_print_button)    RelativeLayout mRlFingerPrintButton;
    @BindView(R.id.a_lock_setting_switch_finger_print)      SwitchCompat mSwitchFingerPrint;

    private LockSettingPresenter mPresenter;

    @Override
    protected String getActivityName() {
        return "LockSettingActivity";
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_lock_setting);

        // Created before the switch is set below: if setChecked changes the state while the
        // listener is attached, onLockChanged calls into mPresenter.
        mPresenter = new LockSettingPresenter(this);
        enableHomeUp();
        setTitle(R.string.lock);

        // The lock defaults to off when it was never saved, and the detail container is visible
        // only while the lock is on.
        boolean lock = SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "lock", false);
        mSwitchLock.setChecked(lock);
        mLlRockDetailContainer.setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged(R.id.a_lock_setting_switch_lock)
    public void onLockChanged(CompoundButton v, boolean isChecked) {
        // Runs on every state change, including those caused by setChecked in onCreate and
        // performClick in onClickLock.
        mPresenter.onLockChanged(isChecked);
        setResultIntent(isChecked);
    }

    @OnClick(R.id.a_lock_setting_rl_lock_button)
    public void onClickLock() {
        // performClick toggles the switch like a tap, which fires onLockChanged, so the row and
        // the switch share one path.
        mSwitchLock.performClick();
    }

    @OnClick(R.id.a_lock_setting_rl_modify_password)
    public void onClickModifyPassword() {
        Intent intent = new Intent(this, LockScreenActivity.class);
        intent.putExtra("setting_mode", "lock_mode_edit");
        startActivity(intent);
    }

    @OnClick(R.id.a_lock_setting_rl_finger_print_button)
    public void onClickFingerPrint() {
        // The switch is flipped first, and its new state picks the branch. Off to on runs
        // validation. On to off always disables fingerprint unlock and shows the disabled message.
        mSwitchFingerPrint.setChecked(!mSwitchFingerPrint.isChecked());
        if(mSwitchFingerPrint.isChecked()) {
            if(validateFingerPrint()) {
                setFingerPrintEnabled();
            } else {
                // Validation failed, so the switch goes back off, off is stored, and an
                // explanatory toast is shown.
                setFingerPrintDisabled();
                showToast(getString(R.string.lock_setting_text_10));
            }
        } else {
            setFingerPrintDisabled();
            showToast(getString(R.string.message_finger_print_disabled));
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setModifyEnabled() {
        // Stores the lock flag through the application instance, while the fingerprint methods
        // below pass the activity as context.
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "lock", true);
        mTvModifyPassword.setEnabled(true);
        mLlRockDetailContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setModifyDisabled() {
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "lock", false);
        mTvModifyPassword.setEnabled(false);
        // Turning the lock off also unchecks the fingerprint switch on screen.
        mSwitchFingerPrint.setChecked(false);
        mLlRockDetailContainer.setVisibility(View.GONE);
    }

    @Override
    public void setFingerPrintEnabled() {
        mSwitchFingerPrint.setChecked(true);
        SharedPreferencesHelper.setBoolean(this, KEY_LOCK_FINGER, true);
    }

    @Override
    public void setFingerPrintDisabled() {
        mSwitchFingerPrint.setChecked(false);
        SharedPreferencesHelper.setBoolean(this, KEY_LOCK_FINGER, false);
    }

    @Override
    public boolean validateFingerPrint() {
        // Stays false when FingerPrintUtils throws any of the caught types; otherwise holds what
        // getHasFingerPrint reports.
        boolean ret = false;
        try {
            FingerPrintUtils fingerPrintManger = FingerPrintUtils.getInstance(this);
            ret = fingerPrintManger.getHasFingerPrint();
         } catch (VerifyError ignored) {
            Logger.d(TAG, "VerifyError startFingerPrint()");
         } catch (SecurityException ignored) {
            Logger.d(TAG, "SecurityException startFingerPrint()");
         } catch (Exception ignored) {
            /** catch-all 지문인식 시스템 에러에 대한 모든 에러 처리 */
            Logger.d(TAG, "Exception startFingerPrint()");
         }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so fingerprint state is
        // refreshed whenever the screen returns to the front.
        mPresenter.validateFingerPrint(LockSettingActivity.this);
    }

    /**
     * Each call replaces the previous result, so the caller receives only the last lock state,
     * under "settingLock" with RESULT_OK.
     */
    public void setResultIntent(boolean isLock) {
        Intent intent = new Intent();
        intent.putExtra("settingLock", isLock);
        setResult(RESULT_OK, intent);
    }
}
