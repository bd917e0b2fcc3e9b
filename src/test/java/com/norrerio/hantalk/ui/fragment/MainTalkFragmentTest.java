/*
 * Exercises the talk tab of the main screen against the stub server, with every server change made
 * through callAs as some user and then read back from server.store. talkTab signs a user in,
 * launches the main screen that sign-in started and picks the MainTalkFragment out of its fragment
 * manager; talkWith and say set up talks and messages beforehand. rows reads the list as it is
 * drawn, one line of visible text per attached row, and row and the predicates passed to waitFor
 * are built on it. One test covers order, unread counts, refresh and favorites; the other covers
 * the long-click menu's alarm, talk setting and leave items.
 */
package com.norrerio.hantalk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.activity.ChatNameActivity;
import com.norrerio.hantalk.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTalkFragmentTest extends AppTestCase {

    /** The talk tab of the main screen that sign-in opens for sno. */
    private MainTalkFragment talkTab(String sno) {
        // signIn leaves the main screen as the application's next started activity, so it must be
        // read here before anything else starts an activity.
        signIn(sno);
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        MainActivity main = launch(MainActivity.class, intent);
        // The first MainTalkFragment found is returned; if none is attached, the AssertionError
        // below fails the test during setup.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTalkFragment) {
                return (MainTalkFragment) f;
            }
        }
        throw new AssertionError("no talk tab");
    }

    /** A talk that owner opens with sno under its own name. */
    private static String talkWith(String owner, String sno, String name) {
        JsonObject body = new JsonObject();
        JsonArray members = new JsonArray();
        members.add(sno);
        body.add("members", members);
        body.addProperty("name", name);
        // The answer's chatId is the new talk's id, which tests use for later calls and for
        // lookups in server.store.chats.
        return callAs(owner, "POST", "/v1/chat/c", body).get("chatId").getAsString();
    }

    /**
     * Each call posts one message as sno; the other member counts it as unread, so two calls from
     * 1005 make the talk's row end in "2".
     */
    private static void say(String sno, String chatId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        callAs(sno, "POST", "/v1/chat/c/" + chatId + "/talks", body);
    }

    /** The rows' visible texts, top to bottom, after a frame has drawn what changed. */
    private static String rows(MainTalkFragment tab) {
        // Advancing the looper 20 ms runs the posted layout passes, so the rows reflect the latest
        // adapter change rather than the previous frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView list = tab.getView().findViewById(R.id.f_main_talk_recyclerview);
        StringBuilder out = new StringBuilder();
        // Only attached children are read, so rows scrolled out of view are left out; with no rows
        // the result is the empty string.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(visibleTexts(list.getChildAt(i)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    /** The row's texts without its date. */
    private static String row(MainTalkFragment tab, int position) {
        // A position past the last row gives "" instead of throwing, so waitFor predicates can
        // poll row(tab, 0) while the list is still empty.
        String[] lines = rows(tab).split("\n");
        return position < lines.length ? lines[position] : "";
    }

    private static void choose(String item) {
        // The latest dialog must be the long-click menu's AlertDialog; items are matched by exact
        // text, and a missing item fails the test.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (item.equals(menu.getListView().getItemAtPosition(i))) {
                tapItem(menu.getListView(), i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void listFollowsTheServerWithBadgesAndFavoriteOnTop() {
        addUser("7301", 1);
        String older = talkWith("1004", "7301", "older talk");
        say("1004", older, "hello");
        String newer = talkWith("1005", "7301", "newer talk");
        say("1005", newer, "one");
        say("1005", newer, "two");
        MainTalkFragment tab = talkTab("7301");

        // Newest first, each with its last message and unread count
        waitFor("the talks", () -> rows(tab).split("\n").length == 2);
        waitForAnswers(); // the tab loads the list more than once as it opens
        // The rows are passed as the failure message, so a mismatch shows the whole list.
        assertTrue(rows(tab), row(tab, 0).startsWith("newer talk") && row(tab, 0).contains("two") && row(tab, 0).endsWith("2"));
        assertTrue(rows(tab), row(tab, 1).startsWith("older talk") && row(tab, 1).contains("hello") && row(tab, 1).endsWith("1"));

        // On refresh a talk the server newly lists comes, one it no longer lists goes
        callAs("7301", "DELETE", "/v1/chat/c/" + newer + "/members", null);
        // After the refresh, the list is expected to be "third talk" above "older talk", which
        // makes "older talk" row 1 for the long-click below.
        talkWith("1004", "7301", "third talk");
        // onRefresh is called directly, standing in for the swipe that would trigger it.
        tab.onRefresh();
        waitFor("the reconciled list", () -> rows(tab).startsWith("third talk") && !rows(tab).contains("newer talk"));

        // Long-click: the older talk becomes a favorite, on top from the next refresh
        longTapRow(tab.getView().findViewById(R.id.f_main_talk_recyclerview), 1);
        choose(tab.getString(R.string.add_favorite));
        waitFor("the favorite on the server", () -> server.store.chats.get(older).favoriteOf.contains("7301"));
        // Reordering before the write's answer arrives would still show the old order.
        waitForAnswers(); // the favorite stays in an open write until the answer
        // the title arrow stays on the talk tab after the With tab beside it has loaded its page
        waitFor("the With tab's newsfeed", () -> tab.getActivity().findViewById(R.id.f_with_newsfeed_rv_list) != null);
        // The title arrow opens the popup that offers "Favorites first".
        tap(tab.getActivity().findViewById(R.id.a_main_iv_title_arrow));
        clickPopupItem("Favorites first");
        waitFor("the favorite on top", () -> row(tab, 0).startsWith("older talk"));
        // The favorite badge must show, with a size, on the row that moved to the top.
        assertTappable(((RecyclerView) tab.getView().findViewById(R.id.f_main_talk_recyclerview)).getChildAt(0).findViewById(R.id.i_main_talk_iv_favorite_badge));
    }

    @Test
    public void longClickTurnsTheAlarmOffOpensTheSettingAndLeaves() {
        addUser("7302", 1);
        String chatId = talkWith("1004", "7302", "quiet talk");
        MainTalkFragment tab = talkTab("7302");
        // The talk was opened by 1004 under the name "quiet talk", so it is the only row.
        waitFor("the talk", () -> rows(tab).startsWith("quiet talk"));

        longTapRow(tab.getView().findViewById(R.id.f_main_talk_recyclerview), 0);
        choose(tab.getString(R.string.alarm_off));
        // Both the server's per-user notice flag and the toast are required; false in
        // mobileNoticeOf means the alarm is off for 7302.
        waitFor("the alarm off on the server", () -> Boolean.FALSE.equals(server.store.chats.get(chatId).mobileNoticeOf.get("7302"))
                && tab.getString(R.string.message_remove_chat_alarm).equals(ShadowToast.getTextOfLatestToast()));
        // Position 0 is re-read after the change because rebinding can replace the row's view.
        View row = ((RecyclerView) tab.getView().findViewById(R.id.f_main_talk_recyclerview)).getChildAt(0);
        assertTappable(row.findViewById(R.id.i_main_talk_iv_alarm_off)); // the alarm-off mark shows

        longTapRow(tab.getView().findViewById(R.id.f_main_talk_recyclerview), 0);
        choose(tab.getString(R.string.alarm_on));
        waitFor("the alarm on again", () -> Boolean.TRUE.equals(server.store.chats.get(chatId).mobileNoticeOf.get("7302"))
                && tab.getString(R.string.message_add_chat_alarm).equals(ShadowToast.getTextOfLatestToast()));

        // Talk setting: a 1:1 talk opens its rename screen
        longTapRow(tab.getView().findViewById(R.id.f_main_talk_recyclerview), 0);
        choose(tab.getString(R.string.talk_setting));
        // The talk-setting choice starts an activity from the fragment's activity, not from the
        // application.
        Intent setting = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ChatNameActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(chatId, setting.getStringExtra("chatId"));

        longTapRow(tab.getView().findViewById(R.id.f_main_talk_recyclerview), 0);
        choose("Leave talk");
        // "Leave talk" first asks for confirmation; the positive button confirms.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // Leaving must drop 7302 from the talk's members and empty the list, which rows reports as
        // "".
        waitFor("leaving", () -> !server.store.chats.get(chatId).members.contains("7302") && rows(tab).isEmpty());
    }
}
