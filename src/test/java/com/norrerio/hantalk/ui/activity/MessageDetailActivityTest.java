/*
 * Checks that a message too long for the room opens in full through More, and that a long tap
 * there copies it. The other user sends the text, the room opens, and the started intent is
 * launched as the detail screen. The test then drives the long-tap menu and reads the clipboard
 * and the latest toast.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageDetailActivityTest extends TalkTestCase {

    private static final String ME = "1002";
    private static final String OTHER = "1004";

    @Test
    public void longMessageOpensInFullAndCopies() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME);
        StringBuilder text = new StringBuilder("minutes ");
        // The text grows until it passes 620 characters, past the 500 the room shows, so More has
        // to appear. Each item carries the length so far, which keeps the items apart.
        while (text.length() < 620) {
            text.append("agenda item ").append(text.length()).append(". ");
        }
        say(OTHER, chatId, text.toString());
        TalkDetailActivity room = openRoom(chatId);

        // The room shows 500 characters and "More" opens the whole message
        waitFor("the more button", () -> shows(room, "More"));
        clickText(room.getWindow().getDecorView(), "More");
        MessageDetailActivity detail = launch(MessageDetailActivity.class, nextStarted(room));
        assertEquals(text.toString(), detail.mTextView.getText().toString());

        longTap(detail.mTextView);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first menu item is tapped. The clipboard must then hold the whole text, not the
        // shortened one the room shows.
        tapItem(menu.getListView(), 0);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied.", ShadowToast.getTextOfLatestToast());
    }
}
