package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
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
        // the fingerprint dialog wraps its icon, status and Cancel over the lock screen
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTappable(dialog.findViewById(R.id.fingerprint_icon));
        assertTrue(dialog.getWindow().getDecorView().getHeight() < confirm.getWindow().getDecorView().getHeight() * 3 / 4);
        sensor.authenticationSucceeds();
        waitFor("unlocked", confirm::isFinishing);
        assertFalse(SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "key_lock_need", true));

        // a finger on the fingerprint switch turns it off
        LockSettingActivity setting = launch(LockSettingActivity.class, new Intent());
        android.widget.CompoundButton finger = setting.findViewById(R.id.a_lock_setting_switch_finger_print);
        touch(finger);
        assertFalse(SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), LockSettingActivity.KEY_LOCK_FINGER, true));
        assertFalse(finger.isChecked());

        // with no finger registered on the device, turning it back on says why it stays off; the row keeps its word
        sensor.setDefaultFingerprints(0);
        touch(finger);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No fingerprint is registered on this device."));
        assertFalse(finger.isChecked());
        assertTrue(shows(setting, "Use fingerprint"));
    }

    /**
     * A PIN made where the main screen asks for it at the first start, the app left from the main
     * screen (back twice), and started again: Splash and the main screen ask for the PIN once.
     */
    @Test
    public void oneLockScreenPerStart() {
        signIn("1002");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        LockScreenActivity create = launch(LockScreenActivity.class, startedLockScreens(1).get(0));
        type(create, "1234");
        type(create, "1234");
        assertTrue(create.isFinishing());
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        Intent launcher = MyApplication.getInstance().getPackageManager().getLaunchIntentForPackage(MyApplication.getInstance().getPackageName());
        SplashActivity splash = launch(SplashActivity.class, launcher);
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        List<Intent> fromSplash = startedLockScreens(0);
        assertEquals(MainActivity.class.getName(), fromSplash.get(0).getComponent().getClassName());
        launch(MainActivity.class, fromSplash.get(0));
        LockScreenActivity confirm = launch(LockScreenActivity.class, startedLockScreens(1).get(0));
        type(confirm, "1234");
        assertTrue(confirm.isFinishing());
    }

    /** Takes every screen started so far; asserts that this many were lock screens and gives those, or else the others. */
    private static List<Intent> startedLockScreens(int count) {
        List<Intent> locks = new ArrayList<>();
        List<Intent> others = new ArrayList<>();
        for (Intent next; (next = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null; ) {
            boolean lock = next.getComponent() != null && LockScreenActivity.class.getName().equals(next.getComponent().getClassName());
            (lock ? locks : others).add(next);
        }
        assertEquals(count, locks.size());
        return count > 0 ? locks : others;
    }

    /** The lock switched on in the lock setting, then its PIN change opened. */
    private static LockScreenActivity openPinChange() {
        LockSettingActivity setting = launch(LockSettingActivity.class, new Intent());
        touch(setting.findViewById(R.id.a_lock_setting_switch_lock)); // a finger on the App lock switch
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
        }
    }
}
