/*
 * Tests the Me tab's filter screen against the test server's Me items and categories. The first
 * test marks an item read by opening it, sets the read-status filter to Unread and then back to
 * All, and checks the Me list after each return through the up button. The second checks the
 * category rows shown on first open. waitForAnswers is called after each step that talks to the
 * server, before the screen is read.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

import org.junit.Test;

public class MeFilterActivityTest extends AppTestCase {

    /** Me tab: an item read, then the filter set to "Unread": back on the tab, only unread items are listed, and with "All" every item again. */
    @Test
    public void unreadFilterHidesReadItems() {
        signIn("1004");
        // The main screen is launched from the intent the sign-in started.
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTab(main, MainActivity.MAIN_TAB_ME);
        waitForAnswers();
        waitFor("the me list", () -> shows(main, "메일 알림 1"));
        // Opening the first item marks it read on the server, which the next assertion checks
        // through its IsRead value.
        clickText(main.getWindow().getDecorView(), "메일 알림 1");
        waitForAnswers();
        assertEquals("Y", server.store.meItems.get("1004").get(0).get("IsRead").getAsString());

        // Earlier started screens are dropped so nextStarted returns the filter screen the menu
        // opens.
        shadowOf(main).clearNextStartedActivities();
        clickMenu(main, "Filter");
        MeFilterActivity filter = launch(MeFilterActivity.class, nextStarted(main));
        waitForAnswers();
        // On first open both the read-status and the importance filters read All.
        assertTrue(visibleTexts(filter.getWindow().getDecorView()).startsWith("Read status:\nAll\nImportance:\nAll\n"));
        tap(filter.findViewById(R.id.a_me_filter_tv_unread_button));
        clickPopupItem("Unread");
        // Leaving through the up button returns to the Me tab, whose list is then expected to
        // follow the new filter.
        tap(upButton(filter));
        waitForAnswers();
        waitFor("the unread items", () -> shows(main, "결재 알림 2"));
        // The item opened above is read, so the Unread filter hides it.
        assertFalse(shows(main, "메일 알림 1"));

        // back to All: every item is listed again
        shadowOf(main).clearNextStartedActivities();
        clickMenu(main, "Filter");
        MeFilterActivity again = launch(MeFilterActivity.class, nextStarted(main));
        waitForAnswers();
        tap(again.findViewById(R.id.a_me_filter_tv_unread_button));
        clickPopupItem("All");
        tap(upButton(again));
        waitForAnswers();
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.f_main_me_rv_list);
        // All restores the full list: its count must equal the server's item count for the
        // account, and the read item shows again.
        waitFor("every item", () -> list.getAdapter().getItemCount() == server.store.meItems.get("1004").size() && shows(main, "메일 알림 1"));
    }

    /** Filter opened the first time: one row per server category, in SortKey order, its switch on. */
    @Test
    public void firstOpenShowsTheServersCategories() {
        signIn("1004");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTab(main, MainActivity.MAIN_TAB_ME);
        waitForAnswers();
        clickMenu(main, "Filter");
        MeFilterActivity filter = launch(MeFilterActivity.class, nextStarted(main));
        waitForAnswers();
        ViewGroup list = filter.findViewById(R.id.a_me_filter_rv_list);
        waitFor("the category rows", () -> shows(filter, server.store.meCategories.get(0).get("BizSystemName").getAsString()));
        // There is one row per server category, and each row's name matches the category at the
        // same index.
        assertEquals(server.store.meCategories.size(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(server.store.meCategories.get(i).get("BizSystemName").getAsString(),
                    ((TextView) row.findViewById(R.id.i_me_filter_tv_name)).getText().toString());
            assertTrue(row.findViewById(R.id.i_me_filter_sw_filter).isShown());
            assertTrue(((SwitchCompat) row.findViewById(R.id.i_me_filter_sw_filter)).isChecked());
        }
    }

    /** The toolbar's home (up) button. */
    static View upButton(AppCompatActivity activity) {
        // Returns the first ImageButton child of the action bar, taken as the up button; when
        // there is none the test fails with an AssertionError.
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            if (((ViewGroup) bar).getChildAt(i) instanceof ImageButton) {
                return ((ViewGroup) bar).getChildAt(i);
            }
        }
        throw new AssertionError("no up button");
    }
}
