package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

import org.junit.Test;

public class NotificationActivityTest extends MainScreenTestCase {

    @Test
    public void listsMyNotificationsAndOpensWhatEachPointsAt() {
        // 1002 invites me (7601) to a group, posts there and comments: the server keeps a notice of each for me
        addUser("7601", 1);
        String groupId = GroupActivityTest.groupOf("1002", "Notice club", "7601");
        int feedId = GroupActivityTest.writeFeed("1002", groupId, "picnic friday");
        JsonObject body = new JsonObject();
        body.addProperty("text", "bring snacks");
        callAs("1002", "POST", "/v1/feed/f/" + feedId + "/comments", body);
        MainActivity main = launchMain("7601");

        // the With tab's menu opens my group notices, with the groups the tab has loaded
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        waitForAnswers();
        clickMenu(main, "Notifications");
        Intent opened = started(NotificationActivity.class);
        assertEquals(groupId, ((ArrayList<GroupInfo>) opened.getSerializableExtra("groupList")).get(0).groupId);
        NotificationActivity list = launch(NotificationActivity.class, opened);
        // the bar's title reads white on its blue
        assertTrue(readable(findText(list.findViewById(R.id.a_notification_toolbar), "HanTalk")));
        RecyclerView rows = list.findViewById(R.id.a_notification_recyclerview);
        SwipeRefreshLayout refresh = list.findViewById(R.id.a_notification_swiperefreshlayout);
        waitFor("my notifications shown", () -> !refresh.isRefreshing() && rows.getAdapter().getItemCount() == 3
                && shows(list, "bring snacks") && shows(list, "picnic friday"));

        // newest first: the comment opens its feed at its last comment, the post its feed, the invite its group
        tapRow(rows, 0);
        Intent comment = nextStarted(list);
        assertEquals(FeedDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(feedId, comment.getIntExtra("feedId", 0));
        assertEquals(1, comment.getIntExtra("feedPosition", 0));
        // listed again from the server, the read comment looks apart from the unread post, both readable
        waitForAnswers();
        tap(list.findViewById(R.id.a_notification_rl_title_button));
        clickPopupItem("All notifications");
        waitFor("listed again", () -> rows.getAdapter().getItemCount() == 3 && shows(list, "bring snacks"));
        TextView read = findText(rows, "bring snacks"), unread = findText(rows, "picnic friday");
        int readColor = read.getCurrentTextColor(), unreadColor = unread.getCurrentTextColor();
        assertTrue(readable(read) && readable(unread) && readColor != unreadColor);
        tapRow(rows, 1);
        Intent post = nextStarted(list);
        assertEquals(FeedDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(feedId, post.getIntExtra("feedId", 0));
        assertEquals(-1, post.getIntExtra("feedPosition", 0));
        rows.scrollToPosition(2);
        waitFor("the invite shown", () -> shows(list, "Group invite"));
        assertTrue(shows(list, " invited you to a group.\n"));
        tapRow(rows, 2);
        Intent invite = nextStarted(list);
        assertEquals(GroupActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(groupId, invite.getStringExtra("groupId"));
        assertEquals("Notice club", invite.getStringExtra("groupName"));
        waitFor("each notice read on the server", () -> server.store.notifications.get("7601").stream()
                .allMatch(n -> n.get("read").getAsBoolean()));
        // the title's filter asks the server for one kind only
        tap(list.findViewById(R.id.a_notification_rl_title_button));
        clickPopupItem("Comments");
        waitFor("only the comment listed", () -> rows.getAdapter().getItemCount() == 1 && shows(list, "bring snacks"));

        // a new post comes unread; Mark all read turns it read here and on the server: Unread, listed again, shows none
        GroupActivityTest.writeFeed("1002", groupId, "kiln saturday");
        tap(list.findViewById(R.id.a_notification_rl_title_button));
        clickPopupItem("Unread");
        waitFor("only the new post listed", () -> rows.getAdapter().getItemCount() == 1 && shows(list, "kiln saturday"));
        assertEquals(unreadColor, findText(rows, "kiln saturday").getCurrentTextColor());
        clickMenu(list, "Mark all read");
        waitFor("the post turned read", () -> findText(rows, "kiln saturday").getCurrentTextColor() == readColor);
        tap(list.findViewById(R.id.a_notification_rl_title_button));
        clickPopupItem("Unread");
        waitForAnswers();
        assertTrue(rows.getAdapter().getItemCount() == 0 && !shows(list, "kiln saturday"));

        FeedDetailActivity detail = launch(FeedDetailActivity.class, comment);
        waitFor("the feed with the comment", () -> shows(detail, "picnic friday") && shows(detail, "bring snacks"));
    }

    /** I read the newest of my notices: the others keep their unread look as I scroll down to them. */
    @Test
    public void readingOneNoticeLeavesTheOthersUnread() {
        addUser("7612", 1);
        String groupId = GroupActivityTest.groupOf("1002", "Busy club", "7612");
        for (int i = 1; i <= 9; i++) {
            GroupActivityTest.writeFeed("1002", groupId, "post " + i);
        }
        MainActivity main = launchMain("7612");
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        waitForAnswers();
        clickMenu(main, "Notifications");
        NotificationActivity list = launch(NotificationActivity.class, started(NotificationActivity.class));
        RecyclerView rows = list.findViewById(R.id.a_notification_recyclerview);
        SwipeRefreshLayout refresh = list.findViewById(R.id.a_notification_swiperefreshlayout);
        waitFor("my notices shown", () -> !refresh.isRefreshing() && rows.getAdapter().getItemCount() == 10 && shows(list, "post 9"));
        int unreadColor = findText(rows, "post 9").getCurrentTextColor();

        tapRow(rows, 0);
        waitForAnswers();
        assertTrue(findText(rows, "post 9").getCurrentTextColor() != unreadColor);
        assertEquals(unreadColor, findText(GroupActivityTest.row(rows, "post 1"), "post 1").getCurrentTextColor());
    }
}
