package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;


import org.junit.Test;

public class ProfileDetailActivityTest extends AppTestCase {

    @Test
    public void anotherUsersProfileStartsANewTalk() {
        signIn("1003");
        ProfileDetailActivity profile = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "1004"));
        nextStarted(profile); // the main screen that the sign-in opened
        View root = profile.getWindow().getDecorView();
        waitFor("the profile", () -> visibleTexts(root).contains("010-1111-1004"));
        // the PC state is the 16x16 dot the code draws; the last button scrolls into the window
        assertEquals(16, profile.findViewById(R.id.a_profile_detail_tv_pc_state).getWidth());
        assertEquals(16, profile.findViewById(R.id.a_profile_detail_tv_pc_state).getHeight());
        scrollTo(profile.findViewById(R.id.a_profile_detail_ll_my_group_button));
        tap(profile.findViewById(R.id.a_profile_detail_ll_my_group_button));
        assertEquals("1003-myroom", nextStarted(profile).getStringExtra("groupId"));

        scrollTo(profile.findViewById(R.id.a_profile_detail_ll_talk_button));
        tap(profile.findViewById(R.id.a_profile_detail_ll_talk_button));
        waitFor("the talk room", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent talk = nextStarted(profile);
        assertEquals(TalkDetailActivity.class.getName(), talk.getComponent().getClassName());
        assertTrue(talk.getStringExtra("chatId") != null);
    }

    @Test
    public void anotherUsersProfileCallsTheMobileThroughTheDialer() {
        signIn("1003");
        ProfileDetailActivity profile = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "1004"));
        nextStarted(profile); // the main screen that the sign-in opened
        waitFor("the profile", () -> visibleTexts(profile.getWindow().getDecorView()).contains("010-1111-1004"));
        org.robolectric.Shadows.shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);

        scrollTo(profile.findViewById(R.id.a_profile_detail_ll_call_button));
        tap(profile.findViewById(R.id.a_profile_detail_ll_call_button));
        clickPopupItem("Mobile");
        waitFor("the number to call", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        tap(((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the dialer", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-1111-1004", dial.getData().toString());
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(ProfileDetailActivity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
