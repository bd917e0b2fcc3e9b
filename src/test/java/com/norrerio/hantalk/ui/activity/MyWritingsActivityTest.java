/*
 * Checks that the links on my home's header open my own posts and my own comments, and that each
 * listed item opens the feed it belongs to. A post by another user supplies a group. Through the
 * stub server the test writes my post into that group and my reply under the other post. It then
 * signs in, opens my home and follows each started intent in turn. A nanosecond suffix keeps these
 * texts apart from any texts other tests leave on the same server.
 */
package com.norrerio.hantalk.ui.activity;

import static com.norrerio.hantalk.ui.activity.FeedDetailActivityTest.feedBy1002;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyWritingsActivityTest extends AppTestCase {

    @Test
    public void myWritingsAndMyCommentsOpenTheirFeeds() {
        String unique = " " + System.nanoTime();
        int theirs = feedBy1002("agenda" + unique);
        String groupId = server.store.feeds.get(theirs).info.get("groupId").getAsString();
        JsonObject feed = new JsonObject();
        feed.addProperty("groupId", groupId);
        feed.addProperty("text", "my notes" + unique);
        callAs("1001", "POST", "/v1/feed/f", feed);
        JsonObject comment = new JsonObject();
        comment.addProperty("type", "comment");
        comment.addProperty("text", "my reply" + unique);
        callAs("1001", "POST", "/v1/feed/f/" + theirs + "/comments", comment);
        signIn("1001");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the main screen sign-in started
        GroupActivity home = launch(GroupActivity.class, new Intent().putExtra("groupId", "1001-myroom")
                .putExtra("groupName", "me").putExtra("isMyHome", true)); // my writing and my comment stand on my home
        waitForAnswers(); // my groups, which the group screen hands on
        View header = home.getWindow().getDecorView();
        assertTrue(readable(findText(header, "My writing")) && readable(findText(header, "My comment")));
        clickText(header, "My writing");

        MyWritingsActivity writings = launch(MyWritingsActivity.class, nextStarted(home));
        waitFor("my feed listed", () -> shows(writings, "my notes" + unique));
        clickText(writings.getWindow().getDecorView(), "my notes" + unique);
        FeedDetailActivity mine = launch(FeedDetailActivity.class, nextStarted(writings));
        waitFor("my feed opened", () -> shows(mine, "my notes" + unique));

        // The header still belongs to the home screen launched above, so it is clicked again for
        // the comments link.
        clickText(header, "My comment");
        MyCommentsActivity comments = launch(MyCommentsActivity.class, nextStarted(home));
        waitFor("my comment listed", () -> shows(comments, "my reply" + unique));
        int row = 0;
        // The list may hold other comments of mine, so the row is found by its text. The wait
        // above has already shown that the reply is listed, so the loop finds it.
        while (!("my reply" + unique).equals(comments.mAdapter.getItem(row).text)) {
            row++;
        }
        tapRow(comments.mRecyclerView, row);
        FeedDetailActivity commented = launch(FeedDetailActivity.class, nextStarted(comments));
        // The opened feed must show both the other user's post and my reply under it.
        waitFor("the commented feed opened", () -> shows(commented, "agenda" + unique) && shows(commented, "my reply" + unique));
    }
}
