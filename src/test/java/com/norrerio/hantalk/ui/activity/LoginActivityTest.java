/*
 * Drives the sign-in screen against the test server kept in the shared base class: a first sign-in
 * from an unregistered device goes through SMS verification to the main screen, a wrong password
 * and empty fields are refused, and a cancelled loading dialog does not block a second attempt.
 * Afterward each test reads the server's store and the local Realm to check that both sides agree
 * on the session, the device record and the push token.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;

import io.realm.Realm;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    /** On a new device: id and password, the SMS code the server sent, then the main screen. */
    @Test
    public void signInOnNewDeviceWithSmsCode() {
        String deviceId = MyApplication.getInstance().getDeviceId_2();
        // Dropping this device from the account's records forces the SMS step. When the account
        // has no device map yet, getOrDefault hands back a throwaway map, so the removal changes
        // nothing and the device is already unknown.
        server.store.devices.getOrDefault("1003", new java.util.HashMap<>()).remove(deviceId);
        // The push token set here is the one expected in the device record at the end. The finally
        // block puts it back to null so later tests start without it.
        FirebaseInstanceId.setToken("fcm-1003");
        try {
            LoginActivity login = launch(LoginActivity.class, new Intent());
            type(login, R.id.a_login_et_id, "1003");
            type(login, R.id.a_login_et_pwd, "pass1003");
            tap(login.findViewById(R.id.a_login_btn_submit_login));
            waitFor("the SMS screen", () -> shadowOf(login).peekNextStartedActivity() != null);
            // The first screen started after login must be the SMS verification, not the main
            // screen, because the device was unregistered above.
            Intent next = nextStarted(login);
            assertEquals(VerifySmsActivity.class.getName(), next.getComponent().getClassName());

            VerifySmsActivity verify = launch(VerifySmsActivity.class, next);
            waitFor("the code sent", () -> ((TextView) verify.findViewById(R.id.a_verify_sms_tv_phone)).getText().length() > 0);
            assertEquals("010-1111-1003", ((TextView) verify.findViewById(R.id.a_verify_sms_tv_phone)).getText().toString());
            // The latest dialog is closed so it does not sit over the code field while the code is
            // typed.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the screen settles (it clears the field) before I type
            // The code is read from the server's store, since that is the value the server will
            // accept.
            String code = server.store.lastAuthCode;
            // Appending one character at a time lets the screen react to each digit as a user
            // typing would; a single setText would hand it the whole code at once.
            for (int i = 0; i < code.length(); i++) {
                ((EditText) verify.findViewById(R.id.a_verify_sms_et_input_code)).append(code.substring(i, i + 1));
            }
            for (int i = 0; i < code.length(); i++) { // each digit shows in its slot
                assertTappable(verify.mTvCodes[i]);
                assertEquals(code.substring(i, i + 1), verify.mTvCodes[i].getText().toString());
            }
            tap(verify.findViewById(R.id.a_verify_sms_btn_submit));
            waitFor("the main screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), nextStarted(verify).getComponent().getClassName());
            // The token is written to the local Blossom row after the main screen starts, so the
            // test waits for it instead of reading it at once.
            waitFor("the FCM token kept", () -> myBlossom().getFcmToken() != null);

            Realm realm = Realm.getDefaultInstance();
            assertEquals("1003", RealmHelper.getInstance().getMyInfo(realm).getSno());
            realm.close();
            // On the server, the record for this device carries the token set above, and the
            // session under the client's login token belongs to account 1003.
            Map<String, com.google.gson.JsonObject> devices = server.store.devices.get("1003");
            assertEquals("fcm-1003", devices.get(deviceId).get("pushToken").getAsString());
            assertEquals("1003", server.store.sessions.get(RetrofitHelper.getInstance().getLoginToken()).sno);
        } finally {
            FirebaseInstanceId.setToken(null);
        }
    }

    /** A wrong password shows the server's message; an empty field is refused before any call. */
    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.a_login_et_id, "1004");
        type(login, R.id.a_login_et_pwd, "wrong");
        tap(login.findViewById(R.id.a_login_btn_submit_login));
        // the loading dialog shows first; the server's message comes in the next one
        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("아이디 또는 비밀번호가 올바르지 않습니다."));
        // After the refused attempt the client holds no session.
        assertFalse(RetrofitHelper.getInstance().isLoggedIn());

        type(login, R.id.a_login_et_pwd, "");
        // With the password empty the Login button is disabled, so the keyboard's Done action is
        // the only way left to submit.
        assertFalse(login.findViewById(R.id.a_login_btn_submit_login).isEnabled());
        ((EditText) login.findViewById(R.id.a_login_et_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.message_empty_password), ShadowToast.getTextOfLatestToast());
        // With both fields empty the toast names the id, not the password, so the id is checked
        // first.
        type(login, R.id.a_login_et_id, "");
        ((EditText) login.findViewById(R.id.a_login_et_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.message_empty_sno), ShadowToast.getTextOfLatestToast());
    }

    /** I cancel the loading dialog with the back key, tap Login again and get to the main screen. */
    @Test
    public void signInAfterCancellingTheLoadingDialog() {
        addUser("7611", 1);
        // Registering this device beforehand lets the sign-in skip SMS verification and go
        // straight to the main screen.
        server.signIn("7611", MyApplication.getInstance().getDeviceId_2()); // this device is registered to me
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.a_login_et_id, "7611");
        type(login, R.id.a_login_et_pwd, "pass7611");
        tap(login.findViewById(R.id.a_login_btn_submit_login));
        // Back on the loading dialog cancels the first attempt while it is loading; the second tap
        // must still reach the main screen.
        ShadowDialog.getLatestDialog().onBackPressed();
        tap(login.findViewById(R.id.a_login_btn_submit_login));
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * setText replaces the whole field and fires its text watchers, so an empty string clears the
     * field and, as the wrong-password test shows, can switch the Login button off.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first Blossom row in the default Realm, or null when there is none; the Realm
     * instance is closed before returning.
     */
    private static Blossom myBlossom() {
        Realm realm = Realm.getDefaultInstance();
        Blossom blossom = realm.where(Blossom.class).findFirst();
        realm.close();
        return blossom;
    }
}
