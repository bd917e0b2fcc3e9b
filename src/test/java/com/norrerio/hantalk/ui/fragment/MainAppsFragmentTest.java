package com.norrerio.hantalk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.activity.AppsSettingActivity;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.activity.MeDetailActivity;

import java.util.List;

import org.junit.Test;

public class MainAppsFragmentTest extends AppTestCase {

    /** The Apps tab shows my apps and the company's, opens an app, keeps my choice and its order, switches my menu and all; the SSG tab loads its portal. */
    @Test
    public void appsOpenAndAreChosenAndSsgLoads() throws Exception {
        addUser("7401", 1);
        signIn("7401");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTab(main, MainActivity.MAIN_TAB_APPS);
        RecyclerView myApps = main.findViewById(R.id.f_main_apps_rv_my_apps);
        RecyclerView companyApps = main.findViewById(R.id.f_main_apps_rv_company_apps);
        waitFor("my apps and the company's", () -> shows(main, "전자결재") && findText(myApps, "전자결재") != null && findText(companyApps, "일정") != null);

        // an app opens its page in the web screen
        shadowOf(main).clearNextStartedActivities();
        scrollTo(myApps.getChildAt(0));
        View icon = myApps.getChildAt(0).findViewById(R.id.i_my_apps_iv_icon);
        assertTappable(icon); // the server sends no icon: an icon-sized placeholder shows
        assertTrue(icon.getWidth() >= 24 && icon.getHeight() >= 24);
        tapRow(myApps, 0);
        Intent page = nextStarted(main);
        assertEquals(MeDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/approval", page.getStringExtra("url"));
        // its back and forward show their pictures, apart while they can't go and once the page lets them
        MeDetailActivity web = launch(MeDetailActivity.class, page);
        ImageButton back = web.findViewById(R.id.a_me_detail_btn_back);
        ImageButton forward = web.findViewById(R.id.a_me_detail_btn_forward);
        assertTappable(back);
        assertTappable(forward);
        // back, its word, forward, its word: side by side in one row, left to right
        View[] row = {back, findText(web.getWindow().getDecorView(), "Back"), forward, findText(web.getWindow().getDecorView(), "Forward")};
        assertWhole((TextView) row[1]);
        assertWhole((TextView) row[3]);
        Rect before = new Rect(), at = new Rect();
        back.getGlobalVisibleRect(before);
        for (int i = 1; i < row.length; i++, before.set(at)) {
            row[i].getGlobalVisibleRect(at);
            assertTrue(at.left >= before.right && at.centerY() > before.top && at.centerY() < before.bottom);
        }
        Drawable backOff = back.getDrawable().getCurrent();
        Drawable forwardOff = forward.getDrawable().getCurrent();
        web.setBackEnabled(true); // as the page's script tells it
        web.setForwardEnabled(true);
        assertTrue(back.getDrawable().getCurrent() != backOff && forward.getDrawable().getCurrent() != forwardOff);

        // a company app opens as installed on the device (mail), else its address (approval)
        ComponentName mail = new ComponentName("com.norrerio.mail", "com.norrerio.mail.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        scrollTo(companyApps.getChildAt(1));
        tapRow(companyApps, 1);
        assertEquals(mail, nextStarted(main).getComponent());
        tapRow(companyApps, 0);
        assertEquals("https://portal.example/approval", nextStarted(main).getDataString());

        // the apps setting keeps the apps chosen as mine, in the setting's order, not the order tapped
        scrollTo(main.findViewById(R.id.f_main_apps_tv_edit_button));
        clickText((View) myApps.getParent().getParent(), main.getString(R.string.edit));
        AppsSettingActivity setting = launch(AppsSettingActivity.class, nextStarted(main));
        waitFor("the apps to choose", () -> shows(setting, "메일"));
        clickText(setting.getWindow().getDecorView(), "일정");
        waitFor("my app kept", () -> List.of("M3").equals(server.store.myApps.get("7401")));
        // the setting's loading dialog holds a user's next tap until its answer has come and refreshed the tab
        waitFor("the tab refreshed", () -> "일정\n".equals(visibleTexts(myApps)));
        clickText(setting.getWindow().getDecorView(), "메일");
        waitFor("my apps kept in order", () -> List.of("M2", "M3").equals(server.store.myApps.get("7401")));
        assertEquals("Apps (2/8)", setting.getTitle().toString());

        // the Apps tab shows my menu only, and all apps behind its handle
        // each tap in the setting refreshes the tab: the last refresh lands before the handle is used
        waitForAnswers();
        waitFor("my menu", () -> shows(main, "My menu") && "메일\n일정\n".equals(visibleTexts(myApps)));
        // the grid's title and Edit stand above the grid they name
        int[] title = new int[2], edit = new int[2], grid = new int[2];
        findText(main.getWindow().getDecorView(), "My menu").getLocationOnScreen(title);
        findText(main.getWindow().getDecorView(), "Edit").getLocationOnScreen(edit);
        myApps.getLocationOnScreen(grid);
        assertTrue(title[1] < edit[1] && edit[1] < grid[1]);
        View handle = main.findViewById(R.id.f_main_apps_fl_expandable_handle);
        scrollTo(handle); // the user scrolls down to it
        clickText(handle, "All menus");
        waitFor("all apps", () -> shows(main, "Collapse") && "전자결재\n메일\n일정\n출퇴근\n출퇴근 체크\n근태\n식사\n보안 가이드\n".equals(visibleTexts(myApps)));

        // the SSG tab loads its portal with the web token
        tapTab(main, MainActivity.MAIN_TAB_COUNT - 1);
        WebView ssg = main.findViewById(R.id.c_webview_wv);
        waitFor("the SSG portal", () -> String.valueOf(shadowOf(ssg).getLastLoadedUrl()).endsWith("/WebSite/Mobile/Portal/SSGPortal.aspx"));
        assertTrue(shadowOf(ssg).getLastAdditionalHttpHeaders().containsKey("mobiletoken"));
    }
}
