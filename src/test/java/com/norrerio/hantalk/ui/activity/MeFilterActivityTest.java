package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

import java.time.Duration;

import org.junit.Test;

public class MeFilterActivityTest extends AppTestCase {

    /** Me tab: an item read, then the filter set to "Unread": back on the tab, only unread items are listed. */
    @Test
    public void unreadFilterHidesReadItems() {
        signIn("1004");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        TabLayout tabs = main.findViewById(R.id.a_main_tablayout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(MainActivity.MAIN_TAB_ME));
        drawFrames(main);
        waitForAnswers();
        waitFor("the me list", () -> shows(main, "메일 알림 1"));
        clickText(main.getWindow().getDecorView(), "메일 알림 1");
        waitForAnswers();
        assertEquals("Y", server.store.meItems.get("1004").get(0).get("IsRead").getAsString());

        shadowOf(main).clearNextStartedActivities();
        tap(overflowButton(main.findViewById(R.id.a_main_toolbar)));
        clickPopupItem("Filter");
        MeFilterActivity filter = launch(MeFilterActivity.class, nextStarted(main));
        waitForAnswers();
        tap(filter.findViewById(R.id.a_me_filter_tv_unread_button));
        clickPopupItem("Unread");
        tap(upButton(filter));
        waitForAnswers();
        waitFor("the unread items", () -> shows(main, "결재 알림 2"));
        assertFalse(shows(main, "메일 알림 1"));
    }

    /** A second of frames drawn, as the screen draws them: the pager's scroll to a tapped tab runs as it draws. */
    static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The toolbar's home (up) button. */
    static View upButton(AppCompatActivity activity) {
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            if (((ViewGroup) bar).getChildAt(i) instanceof ImageButton) {
                return ((ViewGroup) bar).getChildAt(i);
            }
        }
        throw new AssertionError("no up button");
    }

    /** The "more options" button at the end of the toolbar's menu. */
    static View overflowButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                ActionMenuView menu = (ActionMenuView) toolbar.getChildAt(i);
                return menu.getChildAt(menu.getChildCount() - 1);
            }
        }
        throw new AssertionError("no menu in the toolbar");
    }
}
