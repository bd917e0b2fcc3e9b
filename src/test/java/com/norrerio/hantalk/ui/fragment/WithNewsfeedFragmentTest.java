/*
 * Drives the With tab's newsfeed: paging, likes on a feed and on its last comment, opening a feed,
 * the feed order setting, the mentions filter and how mentions render. Feeds and comments are
 * created through GroupActivityTest helpers and callAs, and checked in server.store. mainWithTab
 * launches the main screen on its With tab for whoever signed in, and rowAt scrolls a position
 * into view and returns its laid-out row. The group tests reuse mainWithTab.
 */
package com.norrerio.hantalk.ui.fragment;

import static com.norrerio.hantalk.ui.activity.GroupActivityTest.groupOf1005With1004;
import static com.norrerio.hantalk.ui.activity.GroupActivityTest.writeFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.ui.activity.FeedDetailActivity;
import com.norrerio.hantalk.ui.activity.FeedOrderSettingActivity;
import com.norrerio.hantalk.ui.activity.GroupActivityTest;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WithNewsfeedFragmentTest extends AppTestCase {

    /** The main screen with its With tab (MainWithFragment, newsfeed first) selected. */
    static MainActivity mainWithTab() {
        // Started intents are drained so later nextStarted calls see only what the test itself
        // opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens sign-in started are not looked at here
        }
        // An empty intent is enough because sign-in has already taken place.
        MainActivity main = launch(MainActivity.class, new Intent());
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        return main;
    }

    /** The text of the feed row at the position, laid out. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder exists only after the idle lets the scroll lay the position out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadPageLikeUnlikeAndOrder() {
        // Without a saved sort option the feed starts in its default order, newest first.
        server.store.feedSortOption.remove("1004");
        String groupId = groupOf1005With1004("Runners");
        // first holds the id of "Run note 1", last that of "Run note 21": 21 feeds, one more than
        // a page.
        int first = writeFeed("1005", groupId, "Run note 1");
        int last = first;
        for (int i = 2; i <= 21; i++) {
            last = writeFeed("1005", groupId, "Run note " + i);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("type", "text");
        comment.addProperty("text", "still on?");
        // Only the oldest feed gets a comment, so ordering by latest comment moves it from last
        // place to first.
        callAs("1005", "POST", "/v1/feed/f/" + first + "/comments", comment);
        signIn("1004");
        MainActivity main = mainWithTab();

        // the first page: the newest 20
        RecyclerView list = main.findViewById(R.id.f_with_newsfeed_rv_list);
        // The first page holds exactly 20 feeds.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertTrue(visibleTexts(rowAt(list, 0)).contains("Run note 21"));
        // The null check means row 0 shows no "More" link.
        assertEquals("a More word under a row that has no more", null, findText(rowAt(list, 0), "More"));
        // the next page comes at the end of the list
        rowAt(list, 19);
        // Binding row 19 reaches the end of the list and loads the next page.
        waitFor("the next page", () -> list.getAdapter().getItemCount() > 20);
        // The trailing newline keeps "Run note 1" from matching "Run note 10" through "Run note
        // 19".
        assertTrue(visibleTexts(rowAt(list, 20)).contains("Run note 1\n"));

        // like, then unlike, the newest
        Store.Feed newest = server.store.feeds.get(last);
        GroupActivityTest.tapIn(rowAt(list, 0), R.id.i_newsfeed_buttons_likebutton);
        // A like is kept in the feed's goods map under the liker's user number; unliking removes
        // that key.
        waitFor("the like kept", () -> newest.goods.containsKey("1004"));
        GroupActivityTest.tapIn(rowAt(list, 0), R.id.i_newsfeed_buttons_likebutton);
        waitFor("the like taken back", () -> !newest.goods.containsKey("1004"));
        // a tap on the row opens the feed
        tap(rowAt(list, 0));
        Intent opened = nextStarted(main);
        assertEquals(FeedDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen carries the newest feed, whose id is last.
        assertEquals(last, ((FeedInfo) opened.getSerializableExtra("feedInfo")).feedId);

        // order by the latest comment: the commented feed comes first
        clickMenu(main, "Feed order");
        Intent order = nextStarted(main);
        assertEquals(FeedOrderSettingActivity.class.getName(), order.getComponent().getClassName());
        FeedOrderSettingActivity setting = launch(FeedOrderSettingActivity.class, order);
        // The option text is matched exactly as shown.
        waitFor("the order options", () -> findText(setting.getWindow().getDecorView(), "최신 댓글 순") != null);
        clickText(setting.getWindow().getDecorView(), "최신 댓글 순");
        clickMenu(setting, "Done");
        // The reload must put "Run note 1" on top and still show at least a page.
        waitFor("the order kept and the feed reloaded", () -> setting.isFinishing()
                && list.getAdapter().getItemCount() >= 20 && visibleTexts(rowAt(list, 0)).contains("Run note 1\n"));
        assertEquals("comment", server.store.feedSortOption.get("1004"));
        // Row 1 must no longer be "Run note 1", so the feed appears once, not duplicated.
        assertFalse(visibleTexts(rowAt(list, 1)).contains("Run note 1\n"));
    }

    /** The last comment's like row stands only under a feed that has a last comment, and likes that comment. */
    @Test
    public void lastCommentLikeRowGoesWithTheLastComment() {
        String groupId = groupOf1005With1004("Bakers");
        // Only this feed gets a comment; the feed written after it is newer and shows first.
        int commented = writeFeed("1005", groupId, "Bread at five");
        JsonObject comment = new JsonObject();
        comment.addProperty("text", "I'll bring butter");
        String commentId = callAs("1005", "POST", "/v1/feed/f/" + commented + "/comments", comment).get("commentId").getAsString();
        writeFeed("1005", groupId, "No comments here");
        signIn("1004");
        MainActivity main = mainWithTab();
        RecyclerView list = main.findViewById(R.id.f_with_newsfeed_rv_list);
        waitFor("the feeds", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(visibleTexts(rowAt(list, 0)).contains("No comments here"));
        // isShown is false when the heart or any parent is hidden.
        assertFalse("a comment's heart under a feed with no comment", rowAt(list, 0).findViewById(R.id.i_newsfeed_comment_buttons_likebutton).isShown());
        GroupActivityTest.tapIn(rowAt(list, 1), R.id.i_newsfeed_comment_buttons_likebutton);
        // A liked comment is kept in commentGoods under its commentId; an absent entry counts as
        // not liked.
        waitFor("the comment liked", () -> server.store.feeds.get(commented).commentGoods.getOrDefault(commentId, java.util.Map.of()).containsKey("1004"));
    }

    /** The overflow's "Mentions only" lists only the feeds that mention me, and "Show all" every feed again. */
    @Test
    public void mentionsOnlyThenShowAll() {
        addUser("4801", 1);
        String groupId = GroupActivityTest.groupOf("1005", "Lunch", "4801");
        // The mention markup names 4801, the user who signs in.
        writeFeed("1005", groupId, "Lunch with @{4801|사용자4801}");
        writeFeed("1005", groupId, "Lunch alone");
        signIn("4801");
        MainActivity main = mainWithTab();
        RecyclerView list = main.findViewById(R.id.f_with_newsfeed_rv_list);
        waitFor("both feeds", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        clickMenu(main, "Mentions only");
        // Only the feed that mentions 4801 stays.
        waitFor("only the feed that mentions me", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts(rowAt(list, 0)).contains("Lunch with"));
        clickMenu(main, "Show all");
        waitFor("both feeds again", () -> list.getAdapter().getItemCount() == 2);
    }

    /** A feed that mentions me and 1004 (user numbers of different lengths) shows both names in its row. */
    @Test
    public void mentionsOfSnosOfDifferentLengthsShowAsNames() {
        addUser("47101", 1);
        String groupId = GroupActivityTest.groupOf("1005", "Lunch crew", "47101");
        // The mention markup carries both a user number and a name; the row must show only the
        // names.
        writeFeed("1005", groupId, "Lunch with @{1004|최들} and @{47101|사용자47101} today");
        signIn("47101");
        MainActivity main = mainWithTab();
        RecyclerView list = main.findViewById(R.id.f_with_newsfeed_rv_list);
        waitFor("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The exact string checks that no markup is left and both mentions, of five and four
        // digits, are replaced in place.
        assertEquals("Lunch with 최들 and 사용자47101 today",
                ((TextView) rowAt(list, 0).findViewById(R.id.i_with_newsfeed_tv_content)).getText().toString());
    }
}
