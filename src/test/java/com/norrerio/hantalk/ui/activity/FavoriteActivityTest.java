/*
 * Robolectric tests drive the favorites screen against the stub server that AppTestCase shares as
 * server.store. Each test seeds a user's favorite list on the server, signs in and opens the
 * screen, then works through the edit screen (and in the second test the member picker) as a
 * finger would, checking the server's stored list after each step. The first test reorders the
 * list by dragging a row's handle. The second removes a favorite by long press, adds one through
 * the picker and tries the search filter. Each intent a tap starts is taken with nextStarted
 * before the next screen is launched from it.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavoriteActivityTest extends AppTestCase {

    @Test
    public void listsFavoritesAndKeepsTheDraggedOrderOnTheServer() {
        // 1005's favorites start as 1001 then 1003, so the drag below must leave them swapped.
        server.store.favorites.put("1005", new ArrayList<>(List.of("1001", "1003")));
        signIn("1005");
        FavoriteActivity favorites = launch(FavoriteActivity.class, new Intent());
        nextStarted(favorites); // the main screen that the sign-in opened
        View root = favorites.getWindow().getDecorView();
        // Both names are read from the whole window, because the list fills in only after the
        // server answers.
        waitFor("both favorites", () -> visibleTexts(root).contains("김하늘") && visibleTexts(root).contains("박산"));
        // Edit and Search on the bar: whole, side by side (Search right of Edit, on the same row) and readable
        TextView edit = favorites.getSupportActionBar().getCustomView().findViewById(R.id.m_favorite_tv_edit);
        TextView search = findText(favorites.getSupportActionBar().getCustomView(), favorites.getString(R.string.search));
        assertWhole(edit);
        assertWhole(search);
        int[] editAt = new int[2], searchAt = new int[2];
        edit.getLocationInWindow(editAt);
        search.getLocationInWindow(searchAt);
        // Search must start at or past Edit's right edge, and the two vertical spans must overlap:
        // for example, Edit at y 10 with height 40 and Search at y 20 pass, since 20 < 50 and 10 <
        // 20 plus Search's height.
        assertTrue(searchAt[0] >= editAt[0] + edit.getWidth() && searchAt[1] < editAt[1] + edit.getHeight() && editAt[1] < searchAt[1] + search.getHeight());
        assertTrue(readable(edit) && readable(search));

        tap(edit);
        // The edit screen is built from the very intent the tap started, so it gets whatever
        // extras the favorites screen put in.
        FavoriteEditActivity editScreen = launch(FavoriteEditActivity.class, nextStarted(favorites));
        // Row 0 holds 1001; moving it down one row puts 1003 first.
        dragOneRowDown(editScreen.mRecyclerView, 0);
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog()); // no "Remove favorite" on the way
        editScreen.onBackPressed();
        // The test polls until the first entry has changed, then compares the whole list, so a
        // dropped or duplicated id would still fail.
        waitFor("the new order on the server", () -> server.store.favorites.get("1005").get(0).equals("1003"));
        assertEquals(List.of("1003", "1001"), server.store.favorites.get("1005"));
    }

    @Test
    public void removesByLongPressAddsFromTheMemberPickerAndSearches() {
        addUser("2101", 1); // in the sales team with 최들 and 정강
        server.store.favorites.put("2101", new ArrayList<>(List.of("1001", "1003")));
        signIn("2101");
        // An ActivityController is used here rather than launch, so the test can stop this screen
        // while the edit screen is in front and bring it back afterwards.
        ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class, new Intent()).setup();
        FavoriteActivity favorites = screen.get();
        nextStarted(favorites); // the main screen that the sign-in opened
        waitFor("both favorites", () -> shows(favorites, "김하늘") && shows(favorites, "박산"));

        tap(favorites.getSupportActionBar().getCustomView().findViewById(R.id.m_favorite_tv_edit));
        // The intent is passed through delivered, so the edit screen reads its extras from a
        // parcel copy, as the system would hand them over.
        FavoriteEditActivity edit = launch(FavoriteEditActivity.class, delivered(nextStarted(favorites)));
        // The list screen is paused and stopped as the system would do when another screen covers
        // it; its restart below must then show the edits.
        screen.pause().stop();
        View name = findText(edit.mRecyclerView, "박산");
        // The loop climbs from the name's text view to the nearest ancestor that takes long
        // presses, which is the one that opens the popup.
        while (!name.isLongClickable()) {
            name = (View) name.getParent();
        }
        longTap(name);
        clickPopupItem(edit.getString(R.string.remove_favorite));
        // The removal is checked on the server first and then in the edit list, since the list
        // changes only after the answer arrives.
        waitFor("the removal on the server", () -> !server.store.favorites.get("2101").contains("1003"));
        waitFor("the edit list without it", () -> !shows(edit, "박산"));

        tap(edit.findViewById(R.id.a_favorite_edit_tv_favorite_add));
        InviteMemberActivity picker = launch(InviteMemberActivity.class, delivered(nextStarted(edit)));
        waitFor("my team", () -> shows(picker, "최들(최들) 사원"));
        clickText(picker.mMemberView, "최들(최들) 사원");
        clickMenu(picker, "Done");
        // Picking 최들 must add id 1004 to 2101's list on the server.
        waitFor("the picked member kept by the server", () -> server.store.favorites.get("2101").contains("1004"));
        waitFor("the picker closed", picker::isFinishing);
        assertTrue(shows(edit, "최들"));

        edit.onBackPressed();
        // restart, start and resume take the stopped screen back through its lifecycle, so it
        // shows the list as the server now keeps it.
        screen.restart().start().resume();
        assertTrue(shows(favorites, "최들") && shows(favorites, "김하늘") && !shows(favorites, "박산"));
        favorites.mSearchView.setQuery("최들", false);
        assertTrue(shows(favorites, "최들") && !shows(favorites, "김하늘"));
        favorites.mSearchView.setQuery("최", false); // too short to filter: the whole list again
        assertTrue(shows(favorites, "최들") && shows(favorites, "김하늘"));
        // the typed words read on the search field's ground (initSearchView clears the field's own plate); the hint, fainter, still shows
        TextView typed = favorites.mSearchView.findViewById(R.id.search_src_text);
        // The colour behind the search view is the ground that both the typed text and the hint
        // must read against.
        int ground = colourBehind(favorites.mSearchView);
        assertTrue(standsOut(ground, typed));
        // The query is cleared because the hint shows only while the field is empty.
        favorites.mSearchView.setQuery("", false);
        // The hint needs a contrast of at least 3 against the ground, a lower bar than standsOut
        // applies to the typed words.
        assertTrue(typed.getHint().length() > 0 && contrast(ground, typed.getCurrentHintTextColor()) >= 3);
    }

    /** A finger holds the row's drag handle until the drag starts, moves it one row down and lets go. */
    private static void dragOneRowDown(android.support.v7.widget.RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        View handle = row.findViewById(R.id.i_favorite_iv_holder);
        assertTappable(handle);
        // The handle's rectangle is moved into the list's own coordinates, because the events
        // below are dispatched to the list.
        android.graphics.Rect at = new android.graphics.Rect();
        handle.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(handle, at);
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        // The clock runs 100 ms past the long-press timeout, so the long press fires and the drag
        // begins before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves of one eighth of a row each end 1.25 row heights below the start: with a row
        // 80 px tall, each step adds 10 px and the last lands 100 px down.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at.centerX(), at.centerY() + row.getHeight() * step / 8f, 0));
            // Each step idles 16 ms, about one frame, so the moves arrive spread over time rather
            // than all at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                at.centerX(), at.centerY() + row.getHeight() * 10 / 8f, 0));
        // The looper idles 500 ms after the lift, so the work the drop posts has run before the
        // test checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The intent as the system hands it to the started screen: its extras copied through a parcel. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The parcel is rewound to 0; otherwise reading would start where writing ended and find
        // nothing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to its pool once the copy has been read out of it.
        parcel.recycle();
        return copy;
    }
}
