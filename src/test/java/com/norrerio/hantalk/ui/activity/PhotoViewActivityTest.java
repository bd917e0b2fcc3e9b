package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.time.Duration;

import org.junit.Test;

public class PhotoViewActivityTest extends TalkTestCase {

    @Test
    public void aPictureOfTheTalkOpensFullSize() {
        signIn("1004");
        String chatId = newTalk("1002", "1004");
        sendFile("1002", chatId, "big.png", "image/png", png(37));
        TalkDetailActivity room = openRoom(chatId);

        // The room's album strip in its drawer: the picture, then "more"
        openDrawer(room);
        tap(room.mLlAlbumContainer.getChildAt(0));
        Intent intent = nextStarted(room);
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        PhotoViewActivity viewer = launch(PhotoViewActivity.class, intent);
        assertTrue(intent.getStringExtra("url").endsWith("/" + talks(chatId).get(talks(chatId).size() - 1).get("attachment").getAsString()));

        // The picture itself (not the placeholder), fitted to the view's width
        waitFor("the picture", () -> {
            Drawable d = viewer.mImageView.getDrawable();
            return d instanceof GlideBitmapDrawable && d.getIntrinsicWidth() == viewer.mImageView.getWidth();
        });
        assertTrue(!viewer.isFinishing());
    }

    /** Swipes from the screen's right edge to open the room's drawer, as a user does. */
    private static void openDrawer(TalkDetailActivity room) {
        View drawer = room.mDrawer;
        float y = drawer.getHeight() / 2f;
        float x = drawer.getWidth() - 2;
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - step * x / 10, y, 0));
        }
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, y, 0));
        // the drawer settles in the frames a display draws, which Robolectric doesn't: each frame's step runs here
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
