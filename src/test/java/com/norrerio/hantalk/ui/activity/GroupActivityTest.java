package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.stubserver.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class GroupActivityTest extends AppTestCase {

    /** A group made by 1005 with 1004 (me) in it; gives its id. */
    public static String groupOf1005With1004(String name) {
        return groupOf("1005", name, "1004");
    }

    /** A group the owner makes with the member in it; gives its id. */
    public static String groupOf(String owner, String name, String member) {
        JsonArray members = new JsonArray();
        members.add(member);
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.add("members", members);
        return callAs(owner, "POST", "/v1/group/g", body).get("groupId").getAsString();
    }

    public static int writeFeed(String sno, String groupId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        body.addProperty("text", text);
        return callAs(sno, "POST", "/v1/feed/f", body).get("feedId").getAsInt();
    }

    /** A feed with one stored file attached, as its writer posts it; gives its id. */
    public static int writeFeed(String sno, String groupId, String text, String storedFile) {
        JsonObject attachment = new JsonObject();
        attachment.addProperty("attachment", storedFile);
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        body.addProperty("text", text);
        body.add("attachments", new JsonArray());
        body.getAsJsonArray("attachments").add(attachment);
        return callAs(sno, "POST", "/v1/feed/f", body).get("feedId").getAsInt();
    }

    /** The row of the list that shows the text, scrolled into view and laid out. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && visibleTexts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + visibleTexts(list) + "(list height " + list.getHeight() + ")");
    }

    /** Scrolls the list until the row's control shows, and taps it. */
    public static void tapIn(View row, int id) {
        scrollTo(row.findViewById(id));
        tap(row.findViewById(id));
    }

    static GroupActivity openGroup(String groupId, String name) {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", name);
        GroupActivity group = launch(GroupActivity.class, intent);
        waitFor("the group's feeds", () -> group.mRecyclerView.getAdapter().getItemCount() > 0
                && !group.mSwipeRefreshLayout.isRefreshing());
        return group;
    }

    @Test
    public void groupFeedsLikeShareAndDeleteOwn() {
        String groupId = groupOf1005With1004("Hiking club");
        String otherId = groupOf1005With1004("Book club");
        int theirs = writeFeed("1005", groupId, "Trail on Saturday");
        int mine = writeFeed("1004", groupId, "I bring the maps");
        signIn("1004");
        // the With tab and my writings open behind the group screen
        MainActivity main = launch(MainActivity.class, new Intent());
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        GroupInfo info = new GroupInfo();
        info.groupId = groupId;
        MyWritingsActivity writings = launch(MyWritingsActivity.class, new Intent().putExtra("groupList", new ArrayList<>(List.of(info))));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens sign-in and the main screen started are not looked at here
        }

        GroupActivity group = openGroup(groupId, "Hiking club");
        RecyclerView list = group.mRecyclerView;
        assertFalse(group.findViewById(R.id.a_group_iv_profile).isShown()); // my profile picture shows on my home only (below)
        assertFalse(group.findViewById(R.id.a_group_ll_my_writing_button).isShown()); // so do my writing and my comment
        assertFalse(group.findViewById(R.id.a_group_ll_my_comment_button).isShown());
        waitFor("the group's details", () -> group.mGroupInfo != null);
        assertFalse(group.findViewById(R.id.a_group_tv_hash_tag_setting).isShown()); // not the leader: no hashtag setting, nor its word
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, "I bring the maps");

        // like their feed
        tapIn(row(list, "Trail on Saturday"), R.id.i_newsfeed_buttons_likebutton);
        Store.Feed liked = server.store.feeds.get(theirs);
        waitFor("the like kept by the server", () -> liked.goods.containsKey("1004"));

        // share their feed to the other group: the group picker, then its confirmation
        tapIn(row(list, "Trail on Saturday"), R.id.l_newsfeed_buttons_ll_share_button);
        Intent pick = nextStarted(group);
        assertEquals(SelectGroupActivity.class.getName(), pick.getComponent().getClassName());
        SelectGroupActivity select = launch(SelectGroupActivity.class, pick);
        waitFor("the groups to share to", () -> select.mRecyclerView.getChildCount() > 0);
        tap(row(select.mRecyclerView, "Book club"));
        clickMenu(select, "Post");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the shared feed kept by the server", () -> {
            synchronized (server.store) {
                return server.store.feeds.values().stream().anyMatch(f -> f.info.get("groupId").getAsString().equals(otherId)
                        && f.info.has("referred") && f.info.get("referred").getAsInt() == theirs);
            }
        });
        waitFor("the group shared to opened", () -> shadowOf(select).peekNextStartedActivity() != null);
        // titled with its name from its first frame, before the server answers (held here, as a phone's first frame comes first)
        synchronized (server.store) {
            assertEquals("Book club", launch(GroupActivity.class, nextStarted(select)).getSupportActionBar().getTitle().toString());
        }

        // delete my own feed from its menu: it leaves the group screen, the With tab and my writings
        waitFor("my feed on the With tab and in my writings", () -> shows(main, "I bring the maps") && shows(writings, "I bring the maps"));
        tap(row(list, "I bring the maps").findViewById(R.id.i_newsfeed_writer_btn_more));
        clickPopupItem("Delete");
        waitFor("the feed gone from the server", () -> !server.store.feeds.containsKey(mine));
        waitFor("the feed gone from the list", () -> !visibleTexts(list).contains("I bring the maps"));
        assertFalse(shows(main, "I bring the maps") || shows(writings, "I bring the maps"));

        // my home shows my profile picture, at a picture's size
        GroupActivity home = launch(GroupActivity.class, new Intent().putExtra("groupId", "1004-myroom")
                .putExtra("groupName", "최들").putExtra("isMyHome", true));
        ImageView profile = home.findViewById(R.id.a_group_iv_profile);
        assertTappable(profile);
        assertTrue(profile.getDrawable() != null);
        assertTappable(home.findViewById(R.id.a_group_ll_my_writing_button)); // and my writing and my comment
        assertTappable(home.findViewById(R.id.a_group_ll_my_comment_button));
        waitFor("my home's details", () -> home.mGroupInfo != null);
        ImageView setting = home.findViewById(R.id.a_group_btn_hash_tag_setting); // the hashtag setting: its art, its word beside it
        assertTappable(setting);
        assertTrue(setting.getDrawable().getIntrinsicWidth() > 0 && setting.getDrawable().getIntrinsicHeight() > 0);
        TextView word = home.findViewById(R.id.a_group_tv_hash_tag_setting);
        assertWhole(word);
        assertTrue(standsOut(home.obtainStyledAttributes(new int[] {android.R.attr.colorBackground}).getColor(0, 0), word)); // on the screen's background
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone wide enough for Write beside Search on the bar
    public void hashtagChipsStandApartAndShowTheSelected() {
        String groupId = groupOf1005With1004("Pottery");
        JsonArray tags = new JsonArray();
        tags.add("clay");
        tags.add("kiln");
        JsonObject body = new JsonObject();
        body.add("hashes", tags);
        callAs("1005", "PUT", "/v1/group/g/" + groupId + "/hashes", body);
        writeFeed("1005", groupId, "Firing #kiln tonight");
        writeFeed("1005", groupId, "Wedging the clay");
        signIn("1004");
        GroupActivity group = openGroup(groupId, "Pottery");
        View bar = group.findViewById(R.id.a_group_toolbar); // the bar's menu words read white on its blue
        assertTrue(readable(findText(bar, "Write")) && readable(findText(bar, "Search")));
        // the hashtag arrow's word and a feed's more button's word beside them, whole and readable on the screen
        int screen = group.obtainStyledAttributes(new int[] {android.R.attr.colorBackground}).getColor(0, 0);
        for (TextView word : new TextView[] {findText(group.findViewById(R.id.a_group_expandablelayout), "Hashtag"),
                findText(row(group.mRecyclerView, "Wedging the clay"), "Options")}) {
            assertWhole(word);
            assertTrue(standsOut(screen, word));
        }
        tap(group.findViewById(R.id.a_group_btn_hash_tag_arrow)); // the chips unfold
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View chips = group.findViewById(R.id.a_group_predicatelayout);
        TextView all = findText(chips, "View all"), clay = findText(chips, "#clay"), kiln = findText(chips, "#kiln");
        clickText(chips, "#kiln");
        waitFor("the kiln feed only", () -> shows(group, "Firing #kiln tonight") && !shows(group, "Wedging the clay"));
        float dp = group.getResources().getDisplayMetrics().density;
        for (TextView word : new TextView[] {all, clay, kiln}) { // each a chip a finger can hit, its word readable
            View chip = (View) word.getParent();
            assertTappable(chip);
            assertTrue(chip.getHeight() >= 32 * dp && chip.getWidth() >= 32 * dp);
            assertTrue(standsOut(shapeColour(chip), word));
        }
        int[] left = new int[2], right = new int[2];
        ((View) all.getParent()).getLocationInWindow(left);
        ((View) clay.getParent()).getLocationInWindow(right);
        assertTrue(right[0] > left[0] + ((View) all.getParent()).getWidth()); // the chips stand apart
        assertTrue(kiln.isSelected() && !clay.isSelected() && !all.isSelected()); // the selected one looks different
        assertTrue(shapeColour((View) kiln.getParent()) != shapeColour((View) clay.getParent()));
        assertTrue(kiln.getCurrentTextColor() != clay.getCurrentTextColor());
    }

    /** I like a group feed that has a picture: its row counts my like. */
    @Test
    public void likingAFeedWithAPictureCountsInItsRow() {
        String groupId = groupOf1005With1004("Photo walk");
        writeFeed("1005", groupId, "Meet at the gate");
        Store.Feed liked = server.store.feeds.get(writeFeed("1005", groupId, "The lake at dawn", storedFile("a.png", "image/png", TalkTestCase.png(40))));
        signIn("1004");
        GroupActivity group = openGroup(groupId, "Photo walk");

        tapIn(row(group.mRecyclerView, "The lake at dawn"), R.id.i_newsfeed_buttons_likebutton);
        waitFor("the like kept by the server", () -> liked.goods.containsKey("1004"));
        TextView count = row(group.mRecyclerView, "The lake at dawn").findViewById(R.id.l_newsfeed_buttons_tv_like_count);
        assertTrue("the like count is not shown", count.isShown());
        assertEquals(" 1", count.getText().toString());
    }
}
