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
    public void signedInUserGoesToMain() {
        signIn("1002");
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
