package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;

/** Tests that start on the main screen as a signed-in user and follow the screens it starts. */
public abstract class MainScreenTestCase extends AppTestCase {

    /** The main screen that signing in as sno opens. */
    protected MainActivity launchMain(String sno) {
        signIn(sno);
        return launch(MainActivity.class, started(MainActivity.class));
    }

    /** The screen the app started last, which must be of this type; the ones before it are dropped. */
    static Intent started(Class<?> type) {
        waitFor("a screen started", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
