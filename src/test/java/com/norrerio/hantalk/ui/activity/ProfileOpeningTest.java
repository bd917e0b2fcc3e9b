/*
 * Checks that each row or icon showing a member starts ProfileDetailActivity for that member: the
 * org tab and the favorites list in the first test, and a newsfeed writer's icon, a comment
 * writer's icon and a row of a comment's like list in the second. Users, favorites, feeds,
 * comments and likes are all put on the test server before launchMain, so every screen finds them
 * when it loads. Robolectric only records the activities a tap starts, so each screen the test
 * goes on with is launched by hand from the recorded intent.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Profiles open from the rows that show a member, with the shared picture and name. */
public class ProfileOpeningTest extends MainScreenTestCase {

    @Test
    public void aMemberRowOfTheOrgTabAndAFavoriteOpenTheirProfiles() {
        addUser("7701", 1);
        // List.of is immutable, so it is copied into an ArrayList before it goes into the store.
        server.store.favorites.put("7701", new ArrayList<>(List.of("1003")));
        MainActivity main = launchMain("7701");
        tapTab(main, MainActivity.MAIN_TAB_ORG);
        View root = main.getWindow().getDecorView();
        waitFor("my team in the org tab", () -> shows(main, "정강(정강) 과장"));
        clickText(root, "정강(정강) 과장");
        // The profile is launched from the intent the org row's click recorded; the main activity
        // stays open and is used again for the menu below.
        ProfileDetailActivity profile = launch(ProfileDetailActivity.class, started(ProfileDetailActivity.class));
        waitFor("정강's profile", () -> shows(profile, "정강"));

        // Favorites opens from the main screen's menu, not from the profile, so the same main
        // activity is still the one driven here.
        clickMenu(main, "Favorites");
        FavoriteActivity favorites = launch(FavoriteActivity.class, started(FavoriteActivity.class));
        waitFor("my favorite", () -> shows(favorites, "박산"));
        clickText(favorites.getWindow().getDecorView(), "박산");
        Intent opened = started(ProfileDetailActivity.class);
        // The sno extra ties the favorite shown as 박산 to member 1003, the one put in 7701's
        // favorites.
        assertEquals("1003", opened.getStringExtra("sno"));
        ProfileDetailActivity favorite = launch(ProfileDetailActivity.class, opened);
        waitFor("박산's profile", () -> shows(favorite, "박산"));
    }

    @Test
    public void aNewsfeedWriterACommentWriterAndALikeOpenTheirProfiles() {
        // 7703 writes a feed in a group with 7702, comments on it and likes its own comment, all
        // before 7702 signs in, so the newsfeed, the comment and the like list each show 7703.
        addUser("7702", 1);
        addUser("7703", 1);
        server.store.users.get("7703").addProperty("profile_pic", "7703.jpg");
        int feedId = GroupActivityTest.writeFeed("7703", GroupActivityTest.groupOf("7703", "Profile club", "7702"), "team lunch");
        JsonObject body = new JsonObject();
        body.addProperty("type", "text");
        body.addProperty("text", "count me in");
        // The comment's id comes from the server's answer; the like call below needs it and sends
        // no body.
        String commentId = callAs("7703", "POST", "/v1/feed/f/" + feedId + "/comments", body).get("commentId").getAsString();
        callAs("7703", "POST", "/v1/feed/f/" + feedId + "/comments/" + commentId + "/good", null);
        MainActivity main = launchMain("7702");
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        waitFor("the feed in the newsfeed", () -> shows(main, "team lunch"));

        View writerIcon = main.findViewById(R.id.l_newsfeed_writer_iv_writer_icon);
        scrollTo(writerIcon);
        tap(writerIcon);
        // Only the started intent is checked here; the main screen is not left, so the feed text
        // can be clicked next.
        assertEquals("7703", started(ProfileDetailActivity.class).getStringExtra("sno"));
        scrollTo(findText(main.getWindow().getDecorView(), "team lunch"));
        clickText(main.getWindow().getDecorView(), "team lunch");
        FeedDetailActivity detail = launch(FeedDetailActivity.class, started(FeedDetailActivity.class));
        View comment = FeedDetailActivityTest.row(detail, "count me in");
        tap(comment.findViewById(R.id.i_feed_comment_iv_writer_icon));
        ProfileDetailActivity writer = launch(ProfileDetailActivity.class, started(ProfileDetailActivity.class));
        waitFor("the writer's profile", () -> shows(writer, "사용자7703(정강) 과장"));

        // the comment's like list: a row opens the profile of who liked it
        tap(FeedDetailActivityTest.row(detail, "count me in").findViewById(R.id.l_feed_comment_buttons_ll_like));
        LikeActivity likes = launch(LikeActivity.class, started(LikeActivity.class));
        waitFor("the like listed", () -> shows(likes, "사용자7703(사용자7703) 과장"));
        clickText(likes.getWindow().getDecorView(), "사용자7703(사용자7703) 과장");
        assertEquals("7703", started(ProfileDetailActivity.class).getStringExtra("sno"));
    }
}
