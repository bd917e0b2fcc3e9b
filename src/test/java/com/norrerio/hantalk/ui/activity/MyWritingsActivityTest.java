package com.norrerio.hantalk.ui.activity;

import static com.norrerio.hantalk.ui.activity.FeedDetailActivityTest.feedBy1002;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MyWritingsActivityTest extends AppTestCase {

    @Test
    public void myWritingsAndMyCommentsOpenTheirFeeds() {
        String unique = " " + System.nanoTime();
        int theirs = feedBy1002("agenda" + unique);
        GroupInfo group = new GroupInfo();
        group.groupId = server.store.feeds.get(theirs).info.get("groupId").getAsString();
        JsonObject feed = new JsonObject();
        feed.addProperty("groupId", group.groupId);
        feed.addProperty("text", "my notes" + unique);
        callAs("1001", "POST", "/v1/feed/f", feed);
        JsonObject comment = new JsonObject();
        comment.addProperty("type", "comment");
        comment.addProperty("text", "my reply" + unique);
        callAs("1001", "POST", "/v1/feed/f/" + theirs + "/comments", comment);
        signIn("1001");
        // as the group screen opens them
        Intent intent = new Intent().putExtra("groupList", new ArrayList<>(List.of(group)));

        MyWritingsActivity writings = launch(MyWritingsActivity.class, intent);
        waitFor("my feed listed", () -> shows(writings, "my notes" + unique));
        clickText(writings.getWindow().getDecorView(), "my notes" + unique);
        FeedDetailActivity mine = launch(FeedDetailActivity.class, nextStarted(writings));
        waitFor("my feed opened", () -> shows(mine, "my notes" + unique));

        MyCommentsActivity comments = launch(MyCommentsActivity.class, intent);
        waitFor("my comment listed", () -> shows(comments, "my reply" + unique));
        int row = 0;
        while (!("my reply" + unique).equals(comments.mAdapter.getItem(row).text)) {
            row++;
        }
        tapRow(comments.mRecyclerView, row);
        FeedDetailActivity commented = launch(FeedDetailActivity.class, nextStarted(comments));
        waitFor("the commented feed opened", () -> shows(commented, "agenda" + unique) && shows(commented, "my reply" + unique));
    }
}
