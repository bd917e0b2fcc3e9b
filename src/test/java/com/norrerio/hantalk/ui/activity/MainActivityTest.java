/*
 * Checks the main screen after signing in: each tab shows its page and title and loads data from
 * the test server, the talk tab's floating menu carries the user's favorites, a cooperator account
 * gets a two-tab main screen, and logout from the settings tab ends the session on both sides.
 * Each test seeds the server's store first, then signs in through launchMain, which launches the
 * screen the sign-in started. title and texts read what is on screen, the latter after letting the
 * main looper run briefly so pending updates are drawn.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.ui.adapter.MainPagerAdapter;
import com.norrerio.hantalk.ui.fragment.MainAppsFragment;
import com.norrerio.hantalk.ui.fragment.MainMeFragment;
import com.norrerio.hantalk.ui.fragment.MainSettingFragment;
import com.norrerio.hantalk.ui.fragment.MainSsgFragment;
import com.norrerio.hantalk.ui.fragment.MainTalkFragment;
import com.norrerio.hantalk.ui.fragment.MainWithFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    /** Each tab opens its fragment with the server's data; the talk menu holds my favorites. */
    @Test
    public void tabsShowTheServersDataAndTheTalkMenu() {
        addUser("7201", 1);
        // Account 1003 as a favorite of 7201 is what puts a favorite's button into the talk menu
        // below.
        server.store.favorites.put("7201", new ArrayList<>(List.of("1003")));
        JsonObject talk = new JsonObject();
        JsonArray members = new JsonArray();
        members.add("7201");
        talk.add("members", members);
        talk.addProperty("name", "메인 화면 방");
        // The talk is created by another account with 7201 as its only listed member, so it must
        // appear in 7201's talk list.
        callAs("1004", "POST", "v1/chat/c", talk);

        MainActivity main = launchMain("7201", MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.a_main_tablayout);
        assertEquals("Talk", title(main));
        waitFor("the talk list", () -> texts(main, MainTalkFragment.class).contains("메인 화면 방"));
        View fabTalk = main.findViewById(R.id.a_main_fab_talk);
        waitFor("the talk menu", () -> fabTalk.getVisibility() == View.VISIBLE);
        View favoriteButton = null;
        // Scans the menu's children for the favorite's button by its title; if several match, the
        // last one is kept.
        for (int i = 0; i < ((ViewGroup) fabTalk).getChildCount(); i++) {
            View child = ((ViewGroup) fabTalk).getChildAt(i);
            if (child instanceof FloatingActionButton && "박산".equals(((FloatingActionButton) child).getTitle())) {
                favoriteButton = child;
            }
        }
        // Earlier started screens are dropped so nextStarted returns the one the favorite's button
        // starts.
        shadowOf(main).clearNextStartedActivities();
        // The menu is expanded first; its child buttons are tapped only after that.
        tap(fabTalk.findViewById(R.id.fab_expand_menu_button));
        tap(favoriteButton);
        assertEquals(InviteMemberActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        tapTab(main, MainActivity.MAIN_TAB_ORG);
        assertEquals("Organization", title(main));
        // Off the talk tab the talk menu is hidden.
        assertEquals(View.GONE, fabTalk.getVisibility());
        waitFor("the org chart", () -> texts(main, MainOrgFragment.class).contains("노레리오"));

        tapTab(main, MainActivity.MAIN_TAB_SETTING);
        assertEquals("Settings", title(main));
        String settings = texts(main, MainSettingFragment.class);
        // The settings page shows the user's name and the app's version; the page text is the
        // assertion's message, so a failure shows what was on screen.
        assertTrue(settings, settings.contains("사용자7201") && settings.contains("1.1.11"));
    }

    /** The main screen holds every tab, and selecting one shows its page under its title. */
    @Test
    public void everyTabShowsItsPage() {
        addUser("7204", 1);
        MainActivity main = launchMain("7204", MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.a_main_tablayout);
        // Titles and page classes are listed in tab order, so index i names tab i's title and
        // fragment.
        String[] titles = {"Organization", "Talk", "Settings", "With", "Me", "Apps", "SSG"};
        List<Class<? extends Fragment>> pages = List.of(MainOrgFragment.class, MainTalkFragment.class,
                MainSettingFragment.class, MainWithFragment.class, MainMeFragment.class, MainAppsFragment.class, MainSsgFragment.class);
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) { // each tab's word stands out from the blue tab bar
            assertTrue(readable((TextView) tabs.getTabAt(i).getCustomView().findViewById(android.R.id.text1)));
        }
        View bar = main.findViewById(R.id.a_main_toolbar); // the bar's title and menu word read white on its blue
        assertTrue(readable(findText(bar, "HanTalk")));
        assertTrue(readable(findText(bar, "Search")));
        // Every tab is selected from the last down to the first, and the looper runs after each
        // tap so the pager settles before its page is checked.
        for (int i = titles.length - 1; i >= 0; i--) {
            tapTab(main, i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], title(main));
            Fragment shown = ((MainPagerAdapter) ((ViewPager) main.findViewById(R.id.a_main_viewpager)).getAdapter()).getFragment(i);
            // The page at i must be the expected fragment class, visible, and marked as the one
            // the user sees.
            assertTrue(titles[i], pages.get(i).isInstance(shown) && shown.isVisible() && shown.getUserVisibleHint());
        }
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        // The newsfeed list may not exist yet when the page is selected, so its view is awaited
        // rather than checked at once.
        waitFor("the newsfeed in the With tab", () -> main.findViewById(R.id.f_with_newsfeed_rv_list) != null);
        tapTab(main, MainActivity.MAIN_TAB_APPS);
        waitFor("my profile in the Apps tab", () -> texts(main, MainAppsFragment.class).contains("사용자7204"));
    }

    /** A cooperator's main opens on its apps position, with the talk tab beside it; its overflow opens the settings. */
    @Test
    public void cooperatorMainOpensOnApps() {
        addUser("7202", 1000);
        MainActivityCooperator main = launchMain("7202", MainActivityCooperator.class);
        assertEquals("Apps", title(main));
        // Only two tabs, in this order, are shown for the cooperator.
        assertEquals("APPS\nTALK\n", visibleTexts(main.findViewById(R.id.a_main_tablayout)));
        // the overflow's Settings opens the settings that the settings tab shows, which the cooperator lacks
        clickMenu(main, "Settings");
        // The settings screen is taken from what the app started last, which must be a
        // SettingActivity.
        SettingActivity settings = launch(SettingActivity.class, MainScreenTestCase.started(SettingActivity.class));
        waitFor("my profile in the settings", () -> shows(settings, "사용자7202"));
        // Each of these rows, found by its label string, must be on the settings screen.
        for (int row : new int[]{R.string.my_profile, R.string.lock, R.string.alarm, R.string.logout}) {
            assertTrue(shows(settings, settings.getString(row)));
        }
        tapTab(main, MainActivityCooperator.MAIN_TAB_TALK);
        assertEquals("Talk", title(main));
    }

    /** Logout from the settings tab: the server ends the session, the app clears it and opens the login. */
    @Test
    public void logoutFromSettingsReturnsToLogin() {
        addUser("7203", 1);
        MainActivity main = launchMain("7203", MainActivity.class);
        // The token is read before logout so the server's session table can be checked for it
        // afterward.
        String token = RetrofitHelper.getInstance().getLoginToken();
        tapTab(main, MainActivity.MAIN_TAB_SETTING);
        shadowOf(main).clearNextStartedActivities();
        scrollTo(main.findViewById(R.id.a_setting_logout_rl));
        tap(main.findViewById(R.id.a_setting_logout_rl));
        // Logout asks for confirmation; the positive button confirms it.
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(RetrofitHelper.getInstance().isLoggedIn());
        assertFalse(server.store.sessions.containsKey(token));
        Realm realm = Realm.getDefaultInstance();
        // Logout leaves no Blossom rows in the local Realm.
        assertEquals(0, realm.where(Blossom.class).findAll().size());
        realm.close();
    }

    /**
     * Signs in as sno and launches the screen the sign-in started, which must be of the given
     * type; getNextStartedActivity removes that intent from the queue.
     */
    private <T extends AppCompatActivity> T launchMain(String sno, Class<T> type) {
        signIn(sno);
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private static String title(AppCompatActivity main) {
        return ((TextView) main.findViewById(R.id.a_main_tv_title)).getText().toString();
    }

    /** The visible texts of the tab's fragment, after a frame has drawn what changed. */
    private static String texts(AppCompatActivity main, Class<? extends Fragment> type) {
        // Runs main-looper tasks due within the next 20 ms so changes the fragment posted are
        // applied before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return visibleTexts(f.getView());
            }
        }
        // With no fragment of the type that has a view, the result is an empty string, so a
        // contains check fails and a waiting caller keeps waiting.
        return "";
    }
}
