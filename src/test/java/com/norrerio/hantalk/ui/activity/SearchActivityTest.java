/*
 * Exercises SearchActivity in its talk mode and its group-feed mode. Each test builds talks, or a
 * group with feeds, on the test server, signs in as 1004, opens the screen through openSearch and
 * sets text in mSearchView. It then reads the adapter, mFeedList, the refresh spinner, the loading
 * dialog or the empty text. The talk search is set without submitting and settled by idling the
 * main looper; the feed searches submit, and the answer is awaited as the spinner stops or the
 * list fills.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norrerio.hantalk.network.bean.FeedInfo;

import java.time.Duration;

import org.junit.Test;

public class SearchActivityTest extends TalkTestCase {

    /**
     * Puts an empty groupList extra on the given intent itself, then waits until mSearchView is
     * set, since every test types into it straight after.
     */
    private static SearchActivity openSearch(Intent intent) {
        SearchActivity search = launch(SearchActivity.class, intent.putExtra("groupList", new java.util.ArrayList<>()));
        waitFor("the search view", () -> search.mSearchView != null);
        return search;
    }

    /** The talk tab's search: talks by name or member, the tapped one opens its room. */
    @Test
    public void findsTalksAndOpensOne() {
        signIn("1004");
        String withBada = newTalk("1002", "1004");
        String withSan = newTalk("1003", "1004");
        // Both talks are kept before the screen opens, so the talk search has them to match.
        keepTalks(withBada, withSan);
        SearchActivity search = openSearch(new Intent().putExtra("searchType", MainActivity.MAIN_TAB_TALK));

        // The query is only set, not submitted; 100 ms of main-looper time lets the list filter,
        // leaving one row, the talk with 1003.
        search.mSearchView.setQuery("박산", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, search.mRecyclerView.getAdapter().getItemCount());
        tapRow(search.mRecyclerView, 0);
        Intent room = nextStarted(search);
        assertEquals(TalkDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(withSan, room.getStringExtra("chatId"));

        // Clearing the query empties the list at once, with no looper idling.
        search.mSearchView.setQuery("", false);
        assertEquals(0, search.mRecyclerView.getAdapter().getItemCount());
    }

    /** A group's search: its feeds for a keyword, by writer (a member) too, each opening its detail. */
    @Test
    public void findsGroupFeedsByKeywordAndWriter() {
        // The nanoTime suffix gives each run's group a name of its own.
        String groupId = GroupActivityTest.groupOf1005With1004("Search club " + System.nanoTime());
        GroupActivityTest.writeFeed("1005", groupId, "Picnic plans by the river");
        int mine = GroupActivityTest.writeFeed("1004", groupId, "River cleanup is on Sunday");
        GroupActivityTest.writeFeed("1005", groupId, "Nothing to see");
        signIn("1004");
        SearchActivity search = openSearch(new Intent().putExtra("searchType", GroupActivity.GROUP)
                .putExtra("groupId", groupId).putExtra("searchKeyword", ""));

        // Submitting sends the search; of the three feeds the expected text holds only one line.
        search.mSearchView.setQuery("river", true);
        waitFor("the results", () -> !search.mSwipeRefreshLayout.isRefreshing());
        assertEquals("Picnic plans by the river\n", feedTexts(search));

        // the writer filter: the member's feeds, and only those of this search
        search.mSearchView.setQuery("최들", false);
        // The writer button searches by the member's name in the query, so only 1004's feed comes
        // back, and none of 1005's.
        tap(search.mBtnWriter);
        waitFor("the member's feeds", () -> !search.mSwipeRefreshLayout.isRefreshing());
        assertEquals("River cleanup is on Sunday\n", feedTexts(search));
        View row = GroupActivityTest.row(search.mRecyclerView, "River cleanup is on Sunday");
        clickText(row, "River cleanup is on Sunday");
        Intent detail = nextStarted(search);
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The feed the detail opens is matched by the id writeFeed returned, not by its text.
        assertEquals(mine, ((FeedInfo) detail.getSerializableExtra("feedInfo")).feedId);
    }

    /** A search shows its loading dialog while the server answers and hides it with the answer. */
    @Test
    public void searchShowsAndHidesItsLoadingDialog() {
        String groupId = GroupActivityTest.groupOf1005With1004("Loading club " + System.nanoTime());
        GroupActivityTest.writeFeed("1005", groupId, "Lunch at noon");
        signIn("1004");
        SearchActivity search = openSearch(new Intent().putExtra("searchType", GroupActivity.GROUP)
                .putExtra("groupId", groupId).putExtra("searchKeyword", ""));

        search.mSearchView.setQuery("noon", true);
        // Checked right after the submit, before any waiting, so the dialog has to be shown as the
        // search is sent.
        assertTrue("the loading dialog while the server answers", search.dialog.isShowing());
        // The answer is awaited by the list's size, and the dialog must be gone once that one feed
        // is in.
        waitFor("the results", () -> search.mFeedList.size() == 1);
        assertFalse("the loading dialog after the answer", search.dialog.isShowing());
    }

    /**
     * Joins each feed's text with a newline after it: two feeds give "a\nb\n", none gives "".
     */
    private static String feedTexts(SearchActivity search) {
        StringBuilder texts = new StringBuilder();
        for (FeedInfo feed : search.mFeedList) {
            texts.append(feed.text).append('\n');
        }
        return texts.toString();
    }

    /** An empty keyword sends nothing; a nothing-found search says so. */
    @Test
    public void emptyKeywordSearchesNothing() {
        String groupId = GroupActivityTest.groupOf1005With1004("Quiet club " + System.nanoTime());
        GroupActivityTest.writeFeed("1005", groupId, "Only post");
        signIn("1004");
        SearchActivity search = openSearch(new Intent().putExtra("searchType", GroupActivity.GROUP)
                .putExtra("groupId", groupId).putExtra("searchKeyword", ""));
        assertEquals("", search.mSearchView.getQuery().toString());

        // An empty submit starts no refresh and leaves the empty text blank.
        search.mSearchView.setQuery("", true);
        assertFalse(search.mSwipeRefreshLayout.isRefreshing());
        assertEquals("", search.mTvEmpty.getText().toString());

        search.mSearchView.setQuery("zebra", true);
        waitFor("the answer", () -> search.mTvEmpty.getVisibility() == View.VISIBLE
                && search.mTvEmpty.getText().length() > 0);
        // A search that finds nothing puts its keyword after "Search : ".
        assertEquals("Search : zebra", search.mTvEmpty.getText().toString());
        // where the list's first row would be: right under the filter buttons, which stand under the search bar
        int[] top = new int[2], filter = new int[2], empty = new int[2];
        search.findViewById(android.R.id.content).getLocationOnScreen(top);
        search.mLlSearchFilter.getLocationOnScreen(filter);
        search.mTvEmpty.getLocationOnScreen(empty);
        // The filter row's top meets the content's top, and the empty text starts exactly where
        // the filter row ends.
        assertTrue(filter[1] == top[1] && empty[1] == filter[1] + search.mLlSearchFilter.getHeight());
    }
}
