package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.widget.CountingEditText;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        // the settings page, made again for the tab, shows once it is laid out
        waitFor("my profile's row", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return main.findViewById(R.id.a_setting_my_profile_rl).getWidth() > 0;
        });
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

    /** A photo as my profile picture shows at a profile picture's size on each screen that shows it; the row under it stays in the window. */
    @Test
    public void aBigProfilePictureKeepsItsSizeOnEachScreen() {
        // as a phone's screens are once a finger has used it: no row takes focus and scrolls profile
        // detail down as it opens (about 1 opening in 4 under Robolectric's default, which is not)
        instrumentation().setInTouchMode(true);
        String photo = storedFile("me.png", "image/png", TalkTestCase.png(1200));
        synchronized (server.store) {
            server.store.users.get("1004").addProperty("profile_pic", photo);
        }
        MainActivity main = launchMain("1004");
        tapTab(main, MainActivity.MAIN_TAB_SETTING);
        assertPictureFits(main.findViewById(R.id.f_main_apps_iv_profile), main.findViewById(R.id.a_setting_my_profile_rl));
        tap(main.findViewById(R.id.a_setting_my_profile_rl));
        ProfileActivity profile = launch(ProfileActivity.class, started(ProfileActivity.class));
        assertPictureFits(profile.findViewById(R.id.a_profile_iv_icon), profile.findViewById(R.id.a_profile_rl_icon));
        ProfileDetailActivity detail = launch(ProfileDetailActivity.class, new Intent().putExtra("sno", "1004"));
        assertPictureFits(detail.findViewById(R.id.a_profile_detail_iv_profile), detail.findViewById(R.id.a_profile_detail_tv_name));
        scrollTo(detail.findViewById(R.id.a_profile_detail_ll_my_group_button));
        tap(detail.findViewById(R.id.a_profile_detail_ll_my_group_button));
        GroupActivity home = launch(GroupActivity.class, started(GroupActivity.class));
        waitFor("my home", () -> home.mGroupInfo != null);
        clickMenu(home, "Group settings");
        MyHomeSettingActivity settings = launch(MyHomeSettingActivity.class, started(MyHomeSettingActivity.class));
        assertPictureFits(settings.findViewById(R.id.a_my_home_setting_iv_icon), settings.findViewById(R.id.a_my_home_setting_rl_profile_container));
        server.store.users.get("1004").addProperty("profile_pic", ""); // the next test's 1004 has no picture
    }

    private static android.app.Instrumentation instrumentation() {
        return ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    /** Touch mode, which aBigProfilePictureKeepsItsSizeOnEachScreen enters, is left for the tests after it, which run out of it. */
    @After
    public void leaveTouchMode() {
        instrumentation().setInTouchMode(false);
    }

    /** The picture shows its image at 100dp at most, and the row under it lies in the window as the screen opens. */
    static void assertPictureFits(ImageView picture, View below) {
        waitFor("the picture's image", () -> picture.getDrawable() instanceof GlideDrawable);
        assertTrue(picture.getHeight() + "px", picture.getHeight() <= 100 * picture.getResources().getDisplayMetrics().density);
        assertTappable(below);
    }
}
