/*
 * Checks where the splash screen routes. Each test launches SplashActivity, directly or through
 * signIn, against the stub server and checks which screen starts next. A fresh install goes to
 * onboarding, signed-in users get a main screen chosen by role, and an unknown token goes to
 * login. A newer server version shows the update dialog instead. The signed-in case also reads
 * Realm to check what the splash stored, and the update test restores the server's version in a
 * finally block.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.Emoticon;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestCase {

    /** A fresh install goes to onboarding (StartApp shows the same, outside the normal test run). */
    @Test
    public void freshInstallGoesToOnBoarding() {
        // With no sign-in done, an empty Intent takes the splash down the fresh-install path.
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(OnBoardingActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** Signed in: my info, states, notice, policies, sounds and emoticons land in Realm; main opens. */
    @Test
    public void signedInUserLoadsMyInfoAndGoesToMain() {
        // The main screen is started on the application, so it is read through nextMain from the
        // application's shadow, not from a splash instance this test holds.
        signIn("1002");
        assertEquals(MainActivity.class.getName(), nextMain());

        Realm realm = Realm.getDefaultInstance();
        Blossom blossom = realm.where(Blossom.class).findFirst();
        assertEquals("이바다", blossom.getMember().getName());
        // The count is compared with the stub server's own list of states, so it holds for however
        // many states the store carries.
        assertEquals(server.store.states.size(), blossom.getStates().size());
        assertTrue(blossom.getNotice() != null && blossom.getNotiSound() != null);
        assertEquals(2, blossom.getGroupImages().size());
        assertEquals(2, blossom.getEmoticonList().size());
        for (Emoticon emoticon : blossom.getEmoticonList()) {
            assertEquals(3, emoticon.getDetails().getList().size());
        }
        realm.close();
    }

    /** A cooperator opens the cooperator main, a VIP driver the GPS check-in, as the code routes. */
    @Test
    public void roleChoosesTheMainScreen() {
        // The second argument of addUser is the value the splash routes on: with 1000 it must open
        // MainActivityCooperator and set isCooperator.
        addUser("7101", 1000);
        signIn("7101");
        assertEquals(MainActivityCooperator.class.getName(), nextMain());
        assertTrue(MyApplication.isCooperator);

        // A second sign-in in the same test also proves isCooperator is set back to false, not
        // left over from the first user.
        addUser("7102", 3000);
        signIn("7102");
        assertEquals(GpsCommutingCheckActivity.class.getName(), nextMain());
        assertFalse(MyApplication.isCooperator);
    }

    /** A newer version on the server is offered as an update (and nothing else starts); update downloads it. */
    @Test
    public void newerServerVersionOffersTheUpdate() {
        String version = server.store.version;
        server.store.version = "1.2.0";
        // Long.MIN_VALUE serves as a marker, so the wait below ends only once the app has stored
        // the id of an enqueued download.
        MyApplication.downloadId = Long.MIN_VALUE;
        try {
            SplashActivity splash = launch(SplashActivity.class, new Intent());
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(server.store.versionText));
            // While the dialog is up, no next screen may have started.
            assertNull(shadowOf(splash).peekNextStartedActivity());

            // The storage permissions are granted after the dialog shows and before the positive
            // button is tapped, so the tap can go on to the download.
            shadowOf(MyApplication.getInstance()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor("the download", () -> MyApplication.downloadId != Long.MIN_VALUE);
            DownloadManager dm = (DownloadManager) splash.getSystemService(Context.DOWNLOAD_SERVICE);
            // The download is looked up through the DownloadManager shadow by the id the app
            // stored; its URI must be the stub server's base URL plus v1/files/hantalk.apk.
            assertEquals(server.getBaseUrl() + "v1/files/hantalk.apk",
                    shadowOf(shadowOf(dm).getRequest(MyApplication.downloadId)).getUri().toString());
        } finally {
            server.store.version = version;
        }
    }

    /** A token the server no longer knows: the app clears the session and opens the login. */
    @Test
    public void staleTokenGoesToLogin() {
        // The stub server never issued this token, so the splash must clear the session
        // (isLoggedIn false) and open LoginActivity.
        RetrofitHelper.getInstance().setLoginToken("no-such-session");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertFalse(RetrofitHelper.getInstance().isLoggedIn());
    }

    /**
     * Consumes the next activity started on the application itself, where the signed-in routing
     * starts its screen, and returns that screen's class name.
     */
    private static String nextMain() {
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName();
    }
}
