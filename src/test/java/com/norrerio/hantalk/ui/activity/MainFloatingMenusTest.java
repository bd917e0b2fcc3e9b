/*
 * Exercises the floating menus of the main screen: expanding the talk menu shows a dim overlay
 * that a tap dismisses, the With tab's button opens group selection for a new feed post, and the
 * Me tab's menu opens memo, mail and feed writing. A group is created on the server first so the
 * group picker has an entry to show.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The main screen's floating menus: each tab's own buttons, and the dim overlay of the talk menu. */
public class MainFloatingMenusTest extends MainScreenTestCase {

    @Test
    public void theTalkMenuDimsTheScreenAndTheWithAndMeButtonsStartAFeedAMemoAndAMail() {
        addUser("7801", 1);
        server.store.favorites.put("7801", new ArrayList<>(List.of("1003")));
        JsonObject group = new JsonObject();
        group.addProperty("name", "Floating club");
        group.add("members", new JsonArray());
        // The group is created by 7801 itself with no other members, which is enough for it to be
        // listed as a group to write in.
        callAs("7801", "POST", "/v1/group/g", group);
        MainActivity main = launchMain("7801");
        View overlay = main.findViewById(R.id.a_main_fl_background);
        View talkMenu = main.findViewById(R.id.a_main_fab_talk);
        waitFor("the talk menu", () -> talkMenu.getVisibility() == View.VISIBLE);
        tap(talkMenu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tap(overlay);
        assertEquals(View.GONE, overlay.getVisibility());

        tapTab(main, MainActivity.MAIN_TAB_WITH);
        tap(main.findViewById(R.id.a_main_fab_with));
        // The With button's intent is kept so its group list can be compared with the one the Me
        // menu's feed button sends.
        Intent feed = started(SelectGroupActivity.class);
        SelectGroupActivity groups = launch(SelectGroupActivity.class, feed);
        waitFor("my group to write in", () -> shows(groups, "Floating club"));

        tapTab(main, MainActivity.MAIN_TAB_ME);
        View meMenu = main.findViewById(R.id.a_main_fab_me);
        // The Me menu is expanded again before each of its buttons is tapped.
        tap(meMenu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button));
        tap(main.findViewById(R.id.a_main_fab_me_memo));
        assertTrue(started(MeDetailActivity.class).getStringExtra("url").contains("Memo"));
        tap(meMenu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button));
        tap(main.findViewById(R.id.a_main_fab_me_mail));
        assertTrue(started(MeDetailActivity.class).getStringExtra("url").contains("Mail"));
        tap(meMenu.findViewById(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button));
        tap(main.findViewById(R.id.a_main_fab_me_write_feed));
        // Writing a feed from the Me menu must pass the same groupList extra as the With button
        // did.
        assertEquals(feed.getSerializableExtra("groupList"), started(SelectGroupActivity.class).getSerializableExtra("groupList"));
    }
}
