package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.widget.CountingEditText;

import io.realm.Realm;

import org.junit.Test;

public class ProfileScreensTest extends MainScreenTestCase {

    @Test
    public void myProfileMessageIsEditedFromMyProfileAndKeptByTheServer() {
        addUser("7511", 1);
        server.store.users.get("7511").addProperty("profile_msg", "출장 중");
        MainActivity main = launchMain("7511");
        // my profile opens from the apps tab and from the settings tab, where the message is edited
        tapTab(main, MainActivity.MAIN_TAB_APPS);
        tap(main.findViewById(R.id.f_main_apps_rl_profile));
        started(ProfileActivity.class);
        tapTab(main, MainActivity.MAIN_TAB_SETTING);
        View myProfile = main.findViewById(R.id.a_setting_my_profile_rl);
        scrollTo(myProfile);
        tap(myProfile);
        ProfileActivity profile = launch(ProfileActivity.class, started(ProfileActivity.class));
        waitForAnswers();
        assertTrue(shows(profile, "출장 중"));

        scrollTo(profile.findViewById(R.id.a_profile_rl_message_button));
        clickText(profile.getWindow().getDecorView(), profile.getString(R.string.profile_message));
        ProfileMessageActivity screen = launch(ProfileMessageActivity.class, started(ProfileMessageActivity.class));
        CountingEditText message = screen.findViewById(R.id.a_profile_message_edittext);
        assertEquals("출장 중", message.getText().toString());
        message.setText("오늘은 재택근무");
        clickMenu(screen, "OK");
        waitFor("the message kept by the server", () -> "오늘은 재택근무".equals(server.store.users.get("7511").get("profile_msg").getAsString()));
        waitFor("the screen closed", screen::isFinishing);
        Realm realm = Realm.getDefaultInstance();
        assertEquals("오늘은 재택근무", RealmHelper.getInstance().getMyInfo(realm).getProfile_msg());
        realm.close();
        assertTrue(shows(profile, "오늘은 재택근무"));
    }

    @Test
    public void anotherUsersPersonnelInfoShowsTheirContactsAndRecord() {
        signIn("1003");
        ProfileDetailActivity profile = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "1004"));
        nextStarted(profile); // the main screen that the sign-in opened
        waitFor("the profile", () -> visibleTexts(profile.getWindow().getDecorView()).contains("010-1111-1004"));
        // The personnel search button's own handler (the profile hides the button once the member is in)
        profile.onClickPersonnelSearch();
        PersonnelInfoActivity info = launch(PersonnelInfoActivity.class, nextStarted(profile));
        waitFor("the record", () -> info.mRecyclerView.getAdapter() != null);
        waitForAnswers();
        String texts = visibleTexts(info.getWindow().getDecorView());
        // name, company, office line and mobile, and the record's first row (rank)
        for (String shown : new String[]{"최들", "노레리오", "02-100-1004", "010-1111-1004", "사원"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        info.mRecyclerView.scrollToPosition(info.mRecyclerView.getAdapter().getItemCount() - 1);
        assertTrue("the appointment history", shows(info, "승진"));
    }
}
