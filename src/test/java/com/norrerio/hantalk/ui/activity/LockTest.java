package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** App lock: a PIN set and confirmed, the lock screen on return, PIN and fingerprint unlock. */
public class LockTest extends AppTestCase {

    @Test
    public void setPinFromLockSetting() {
        LockScreenActivity pin = openPinChange();
        type(pin, "1234");
        type(pin, "1234");
        assertTrue(pin.isFinishing());
        assertTrue(SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "lock", false));
        assertFalse(SharedPreferencesHelper.getString(MyApplication.getInstance(), "key_lock_password", "").isEmpty());
    }

    @Test
    public void confirmationThatDiffersIsRefused() {
        LockScreenActivity pin = openPinChange();
        type(pin, "1234");
        type(pin, "5678");
        assertFalse(pin.isFinishing());
        assertEquals(pin.getString(R.string.lock_setting_text_6), ((android.widget.TextView) pin.findViewById(R.id.a_lock_screen_tv_title)).getText().toString());
        assertEquals("", SharedPreferencesHelper.getString(MyApplication.getInstance(), "key_lock_password", ""));
    }

    @Test
    public void lockScreenOnReturnTakesOnlyThePin() {
        LockScreenActivity confirm = lockedReturn();
        type(confirm, "0000");
        assertFalse(confirm.isFinishing());
        assertEquals(confirm.getString(R.string.lock_setting_text_4), ShadowToast.getTextOfLatestToast());
        type(confirm, "1234");
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void fingerprintUnlocks() {
        FingerprintManager fingerprints = MyApplication.getInstance().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        LockScreenActivity confirm = lockedReturn();
        sensor.authenticationSucceeds();
        waitFor("unlocked", confirm::isFinishing);
        assertFalse(SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "key_lock_need", true));
    }

    /** The lock switched on in the lock setting, then its PIN change opened. */
    private static LockScreenActivity openPinChange() {
        LockSettingActivity setting = launch(LockSettingActivity.class, new Intent());
        tap(setting.findViewById(R.id.a_lock_setting_rl_lock_button));
        shadowOf(Looper.getMainLooper()).idle();
        tap(setting.findViewById(R.id.a_lock_setting_rl_modify_password));
        return launch(LockScreenActivity.class, nextStarted(setting));
    }

    /** A PIN set, the screen turned off while a screen was open, and that screen back in front. */
    private static LockScreenActivity lockedReturn() {
        LockScreenActivity pin = openPinChange();
        type(pin, "1234");
        type(pin, "1234");
        ActivityController<LockSettingActivity> setting = Robolectric.buildActivity(LockSettingActivity.class, new Intent()).setup();
        nextStarted(setting.get());
        setting.pause().stop();
        // what the app's screen-off receiver keeps (it is registered at a signed-in process start)
        SharedPreferencesHelper.setBoolean(MyApplication.getInstance(), "key_lock_need", true);
        setting.restart().start().resume();
        Intent next = nextStarted(setting.get());
        assertEquals(LockScreenActivity.class.getName(), next.getComponent().getClassName());
        return launch(LockScreenActivity.class, next);
    }

    private static void type(LockScreenActivity pin, String digits) {
        for (char c : digits.toCharArray()) {
            int id = pin.getResources().getIdentifier("a_lock_screen_iv_" + c, "id", pin.getPackageName());
            tap(pin.findViewById(id));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
