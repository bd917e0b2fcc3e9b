package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void freshInstallGoesToOnBoarding() {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor("the next screen", () -> shadowStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent shadowStarted(SplashActivity splash) {
        return org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity();
    }
}
