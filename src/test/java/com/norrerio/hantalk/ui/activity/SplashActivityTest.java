package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void freshInstallGoesToOnBoarding() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = nextStarted(splash);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToMain() {
        signIn("1002");
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
