package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;

import io.realm.Realm;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
        // the talk is stored before the room opens (the talk list reads it from Realm): the room has its title, no error
        Realm realm = Realm.getDefaultInstance();
        String name = RealmHelper.getInstance().getTalk(realm, talk.getStringExtra("chatId")).getName();
        realm.close();
        TalkDetailActivity room = launch(TalkDetailActivity.class, talk);
        waitForAnswers();
        assertTrue(shows(room, name));
        assertFalse(shows(room, room.getString(R.string.message_network_fail)));
    }

    /** My own profile offers to change its background: the button's word under it, whole and readable on the card; another's hides both. */
    @Test
    public void myProfileShowsTheBackgroundSettingsWord() {
        signIn("1003");
        ProfileDetailActivity mine = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "1003"));
        waitFor("my profile", () -> visibleTexts(mine.getWindow().getDecorView()).contains("010-1111-1003"));
        waitForAnswers(); // what comes later would move the button after the scroll
        TextView word = findText(mine.getWindow().getDecorView(), "Change background");
        scrollTo(word);
        // the word lies under the button: with the button scrolled in, both show (the window may open scrolled past them)
        scrollTo(mine.findViewById(R.id.a_profile_detail_btn_profile_bg_setting));
        assertTappable(mine.findViewById(R.id.a_profile_detail_btn_profile_bg_setting));
        assertWhole(word);
        assertTrue(standsOut(((android.support.v7.widget.CardView) mine.findViewById(R.id.a_profile_detail_cardview)).getCardBackgroundColor().getDefaultColor(), word));
        ProfileDetailActivity theirs = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "1004"));
        waitFor("their profile", () -> visibleTexts(theirs.getWindow().getDecorView()).contains("010-1111-1004"));
        assertFalse(shows(theirs, "Change background") || theirs.findViewById(R.id.a_profile_detail_btn_profile_bg_setting).isShown());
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

        // a member without a mobile number: SMS tells that the contact can't be read
        addUser("7531", 1);
        server.store.users.get("7531").addProperty("mobile", "");
        ProfileDetailActivity other = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "7531"));
        waitFor("the profile", () -> shows(other, "사용자7531(정강) 과장"));
        scrollTo(other.findViewById(R.id.a_profile_detail_ll_sms_button));
        tap(other.findViewById(R.id.a_profile_detail_ll_sms_button));
        waitFor("the toast", () -> other.getString(R.string.message_not_read_contacts).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(ProfileDetailActivity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }
}
