/*
 * Checks that the onboarding pager shows its title and message strings, and that the start button
 * starts the login screen.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import org.junit.Test;

public class OnBoardingActivityTest extends AppTestCase {

    /** The onboarding page, then its button goes on to the login. */
    @Test
    public void pageThenLogin() {
        OnBoardingActivity onBoarding = launch(OnBoardingActivity.class, new Intent());
        String texts = visibleTexts(onBoarding.findViewById(R.id.a_on_boarding_viewpager));
        // The gathered texts serve as the assertion message, so a failure shows what the pager
        // actually displayed.
        assertTrue(texts, texts.contains(onBoarding.getString(R.string.boarding_desc_title))
                && texts.contains(onBoarding.getString(R.string.boarding_desc_msg)));
        tap(onBoarding.findViewById(R.id.a_on_boarding_btn_start));
        assertEquals(LoginActivity.class.getName(), nextStarted(onBoarding).getComponent().getClassName());
    }
}
