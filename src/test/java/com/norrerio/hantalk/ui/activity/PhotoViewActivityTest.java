/*
 * Checks that a picture sent in a talk opens full size from the album strip in the room's drawer.
 * The other user sends a generated PNG and the room opens. Tapping the first album entry must
 * start the viewer with a url that ends in the talk's last attachment name.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;

public class PhotoViewActivityTest extends TalkTestCase {

    @Test
    public void aPictureOfTheTalkOpensFullSize() {
        signIn("1004");
        String chatId = newTalk("1002", "1004");
        sendFile("1002", chatId, "big.png", "image/png", png(37));
        TalkDetailActivity room = openRoom(chatId);

        // The room's album strip in its drawer (opened from the toolbar): the picture, then "more"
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
}
