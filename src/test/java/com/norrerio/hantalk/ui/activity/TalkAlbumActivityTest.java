/*
 * Opens a talk's album from the room's drawer, then checks its paging and the slide viewer it
 * opens. The talk holds 25 PNG files and one text file, all sent by another member.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norrerio.hantalk.R;

import org.junit.Test;

public class TalkAlbumActivityTest extends TalkTestCase {

    private static final String ME = "1005";
    private static final String OTHER = "1003";

    @Test
    public void albumPagesInAndOpensTheSlideView() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME);
        for (int i = 1; i <= 25; i++) {
            sendFile(OTHER, chatId, "p" + i + ".png", "image/png", png(8 + i));
        }
        sendFile(OTHER, chatId, "notes.txt", "text/plain", "not a picture".getBytes());
        TalkDetailActivity room = openRoom(chatId);

        openDrawer(room);
        tap(room.findViewById(R.id.n_talk_tv_album_button));
        waitFor("the album", () -> shadowOf(room).peekNextStartedActivity() != null);
        TalkAlbumActivity album = launch(TalkAlbumActivity.class, nextStarted(room));
        // The first page shows 21 pictures, and the empty-state text is hidden.
        assertEquals(21, album.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, album.mTvEmpty.getVisibility());

        // Scrolling to the end pages in the rest (the text file is no picture)
        album.mRecyclerView.scrollToPosition(20);
        // Scrolling to the last row loads the next page; the total stops at 25 because the text
        // file is never listed.
        waitFor("the second page", () -> album.mRecyclerView.getAdapter().getItemCount() == 25);

        album.mRecyclerView.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapRow(album.mRecyclerView, 1);
        Intent slide = nextStarted(album);
        assertEquals(PhotoSlideViewActivity.class.getName(), slide.getComponent().getClassName());
        PhotoSlideViewActivity viewer = launch(PhotoSlideViewActivity.class, slide);
        // Row 1 is the second picture, and the title counts all 25 pictures, not only those on
        // screen.
        assertEquals("2 of 25", viewer.getTitle().toString());
    }
}
