/*
 * Robolectric tests of forwarding, run against the stub server. In three tests, 1003 says a
 * message in a talk with 1001; the test long-presses it in the room, picks the menu's second item
 * to open ForwardActivity, then chooses a target talk, a team member or a team on one of its tabs.
 * After confirming, it reads the server's talks to check that the message arrived as sent by 1001.
 * The last test shares image Uris from outside, lets the manifest route the share, and checks
 * which files the talk receives.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.stubserver.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForwardActivityTest extends TalkTestCase {

    private static final String ME = "1001";
    private static final String OTHER = "1003";
    private static final String THIRD = "1005";
    private static final String TEAM_MATE = "1002";

    private static String name(String chatId) {
        // The chat's name is read under the store's lock.
        synchronized (server.store) {
            return server.store.chats.get(chatId).name;
        }
    }

    /** Picks the talk on the talk tab, as a finger taps its row, and confirms. */
    private static void forwardTo(ForwardActivity forward, String chatId) {
        waitFor("the talk to forward to", () -> shows(forward, name(chatId)));
        // The talk's row is tapped by its name on the talk tab's list, after the wait above has
        // made sure it is shown.
        tapRow(forward.findViewById(R.id.a_search_recyclerview), name(chatId));
        clickMenu(forward, "OK");
    }

    /** Taps the list's row that shows the text. */
    private static void tapRow(RecyclerView list, String text) {
        tapRow(list, rowOf(list, text));
    }

    /** The adapter position of the list's row that shows the text. */
    private static int rowOf(RecyclerView list, String text) {
        View row = findText(list, text);
        // The loop climbs to the list's direct child, because getChildAdapterPosition only accepts
        // a view that is a direct child of the list.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return list.getChildAdapterPosition(row);
    }

    /** Long press on the message in the room, then "Forward" (copy, forward, forward to me). */
    private static ForwardActivity forwardFrom(TalkDetailActivity room, String text) {
        waitFor("the message", () -> shows(room, text));
        View message = findText(room.getWindow().getDecorView(), text);
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        longTap(message);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is Forward, the second of the menu's three items.
        tapItem(menu.getListView(), 1);
        return launch(ForwardActivity.class, nextStarted(room));
    }

    private static List<JsonObject> files(String chatId) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject talk : talks(chatId)) {
            // Only talks of type file are kept, in the order talks returns them.
            if ("file".equals(talk.get("type").getAsString())) {
                files.add(talk);
            }
        }
        return files;
    }

    @Test
    public void messageForwardedToAnotherTalk() {
        signIn(ME);
        String from = newTalk(OTHER, ME);
        String to = newTalk(THIRD, ME);
        String text = "forward me " + System.nanoTime();
        say(OTHER, from, text);
        JsonObject favorite = new JsonObject();
        favorite.addProperty("isFavorite", true);
        // The target talk is marked a favorite of 1001 on the server, so its row must show the
        // star.
        callAs(ME, "POST", "/v1/chat/c/" + to + "/isFavorite", favorite);
        keepTalks(to);
        ForwardActivity forward = forwardFrom(openRoom(from), text);
        // the favourite talk's row shows its star
        waitFor("the favourite talk", () -> shows(forward, name(to)));
        // The star is looked up in the parent of the name's text view, the row that holds both.
        assertTappable(((View) findText(forward.findViewById(R.id.a_search_recyclerview), name(to)).getParent()).findViewById(R.id.i_forward_talk_iv_favorite_badge));

        forwardTo(forward, to);
        waitFor("the message in the other talk", forward::isFinishing);
        List<JsonObject> talks = talks(to);
        // The last talk in the target must carry the forwarded text and have 1001 as its sender.
        assertEquals(text, talks.get(talks.size() - 1).get("text").getAsString());
        assertEquals(ME, talks.get(talks.size() - 1).get("sno").getAsString());
    }

    @Test
    public void messageForwardedToAMemberOfMyTeam() {
        signIn(ME);
        String from = newTalk(OTHER, ME);
        String text = "to my team mate " + System.nanoTime();
        say(OTHER, from, text);
        ForwardActivity forward = forwardFrom(openRoom(from), text);

        // Member tab: my team (1001 and 1002), then tap 이바다 and confirm
        tapTab(forward, ForwardActivity.FORWARD_TAB_MEMBER);
        // the tab words read on the tab bar, the selected one (member pick) in another colour than the other
        TabLayout tabs = forward.findViewById(R.id.a_main_tablayout);
        TextView memberTab = findText(tabs, tabs.getTabAt(ForwardActivity.FORWARD_TAB_MEMBER).getText().toString());
        TextView talkTab = findText(tabs, tabs.getTabAt(ForwardActivity.FORWARD_TAB_TALK).getText().toString());
        assertTrue(readable(memberTab) && readable(talkTab));
        // The tab colours are compared so that the selected member tab reads differently from the
        // talk tab.
        assertTrue(memberTab.getCurrentTextColor() != talkTab.getCurrentTextColor());
        RecyclerView members = forward.findViewById(R.id.l_member_view_recyclerview);
        waitFor("my team's members", () -> shows(forward, "이바다(이바다) 대리"));
        tapRow(members, "이바다(이바다) 대리");
        // Confirm must be enabled once one member is picked.
        assertTrue(shadowOf(forward).getOptionsMenu().findItem(R.id.menu_confirm).isEnabled());
        // the bar's title and its OK read white on its blue
        assertTrue(readable(findText(forward.findViewById(R.id.a_main_toolbar), "HanTalk")));
        assertTrue(readable((TextView) forward.findViewById(R.id.menu_confirm)));
        // with the search open, the OK item beside it and the search's own confirm label show whole
        tap(forward.findViewById(R.id.search_button));
        assertWhole(forward.findViewById(R.id.menu_confirm));
        // The search's confirm label carries the pick count before the word, so one pick reads as
        // 1 followed by the confirm text.
        assertWhole(findText(forward.findViewById(R.id.submit_area), "1 " + forward.getString(R.string.confirm)));
        clickMenu(forward, "OK");

        waitFor("the message sent to the member", forward::isFinishing);
        assertEquals("1/1 전송 완료", ShadowToast.getTextOfLatestToast());
        String chatId = null;
        synchronized (server.store) {
            // The one-on-one talk is found as a non-group chat whose only two members are 1001 and
            // 1002; if several match, the last one found wins.
            for (Store.Chat chat : server.store.chats.values()) {
                if (!chat.isGroup && chat.members.size() == 2 && chat.members.containsAll(List.of(ME, TEAM_MATE))) {
                    chatId = chat.chatId;
                }
            }
        }
        List<JsonObject> talks = talks(chatId);
        assertEquals(text, talks.get(talks.size() - 1).get("text").getAsString());
        assertEquals(ME, talks.get(talks.size() - 1).get("sno").getAsString());
    }

    /** On the member tab, up the org path to the company, a long press on one of its teams: the teams still show. */
    @Test
    public void teamLongPressedOnTheMemberTab() {
        signIn(ME);
        String from = newTalk(OTHER, ME);
        String text = "to a team " + System.nanoTime();
        say(OTHER, from, text);
        ForwardActivity forward = forwardFrom(openRoom(from), text);
        tapTab(forward, ForwardActivity.FORWARD_TAB_MEMBER);
        waitFor("my team's members", () -> shows(forward, "이바다(이바다) 대리"));
        // Tapping the company name in the path moves the list up to the company's teams.
        clickText(forward.findViewById(R.id.l_member_view_ll_trees), "노레리오");
        waitFor("the company's teams", () -> shows(forward, "영업팀"));

        RecyclerView members = forward.findViewById(R.id.l_member_view_recyclerview);
        longTapRow(members, rowOf(members, "영업팀"));
        // A long press on a team must neither close the screen nor replace the list of teams.
        assertFalse(forward.isFinishing());
        assertTrue(shows(forward, "영업팀") && shows(forward, "경영지원팀"));
    }

    @Test
    public void imagesSharedInFromAnotherApp() throws IOException {
        // Storage permissions are granted so the screen may read the shared files.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(ME);
        String to = newTalk(OTHER, ME);
        keepTalks(to);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/images");
        dir.mkdirs();
        ArrayList<Uri> shared = new ArrayList<>();
        // The third name climbs out of images into Pictures; all three files hold PNG bytes, yet
        // the talk must end with only two files.
        for (String file : new String[]{"one.png", "two.png", "../notes.txt"}) {
            File f = new File(dir, file);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png(12));
            }
            // getCanonicalFile resolves the .., so the Uri carries the plain path.
            shared.add(Uri.fromFile(f.getCanonicalFile()));
        }

        // The gallery shares them; the manifest routes the share here
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared);
        // Exactly one activity must answer a multiple-image share, and it must be ForwardActivity.
        List<ResolveInfo> targets = MyApplication.getInstance().getPackageManager().queryIntentActivities(share, 0);
        assertEquals(1, targets.size());
        assertEquals(ForwardActivity.class.getName(), targets.get(0).activityInfo.name);
        // The intent is aimed at the resolved activity by class name, as the system would deliver
        // it.
        ForwardActivity forward = launch(ForwardActivity.class, share.setClassName(MyApplication.getInstance(), targets.get(0).activityInfo.name));
        // This toast is expected as soon as the shared intent opens the screen.
        assertEquals("이미지만 공유됩니다.", ShadowToast.getTextOfLatestToast());

        forwardTo(forward, to);
        waitFor("both images in the talk", forward::isFinishing);
        List<JsonObject> files = files(to);
        assertEquals(2, files.size());
        // one.png must arrive first, and the second file must also be stored as an image.
        assertEquals("one.png", files.get(0).get("viewName").getAsString());
        assertEquals("image", files.get(1).get("fileType").getAsString());
    }
}
