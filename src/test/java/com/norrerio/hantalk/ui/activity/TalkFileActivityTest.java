/*
 * Robolectric tests of the screen that lists a talk's files. They cover paging through a
 * one-to-one talk's files, the row menu's preview and download choices, and a group's file list
 * surviving recreation. Each test seeds the test server first, opens the list from the room's
 * drawer or the group settings, then waits on the asynchronously loaded list before it acts.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TalkFileActivityTest extends TalkTestCase {

    private static final String ME = "1004";
    private static final String OTHER = "1005";

    /**
     * Picks item `which` from the most recently shown dialog, so it must run right after `tapRow`
     * has opened a row's option menu.
     */
    private static void choose(int which) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(menu.getListView(), which);
    }

    @Test
    public void talkFilesPageInPreviewAndDownload() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(ME);
        String chatId = newTalk(OTHER, ME);
        // Sends 21 text files, then the PDF and the PNG. Apart from the picture, 22 files are
        // listed, newest first. The first page of 21 starts at plan.pdf and ends before note1.txt.
        for (int i = 1; i <= 21; i++) {
            sendFile(OTHER, chatId, "note" + i + ".txt", "text/plain", ("note " + i).getBytes());
        }
        sendFile(OTHER, chatId, "plan.pdf", "application/pdf", "%PDF-1.4 plan".getBytes());
        sendFile(OTHER, chatId, "photo.png", "image/png", png(16));
        TalkDetailActivity room = openRoom(chatId);

        openDrawer(room);
        tap(room.findViewById(R.id.n_talk_tv_file_button));
        TalkFileActivity files = launch(TalkFileActivity.class, nextStarted(room));
        waitFor("the talk's files", () -> shows(files, "plan.pdf"));
        assertEquals(21, files.mAdapter.getItemCount()); // a page, newest first, no pictures

        // Scrolling to the end pages in the rest
        files.mRecyclerView.scrollToPosition(20);
        // Scrolling to position 20, the last row of the first page, should load the second page,
        // which holds only note1.txt, for 22 rows.
        waitFor("the second page", () -> files.mAdapter.getItemCount() == 22);
        files.mRecyclerView.scrollToPosition(21);
        waitFor("the oldest file", () -> shows(files, "note1.txt"));
        files.mRecyclerView.scrollToPosition(0);
        // Running the main looper lets the scroll back to the top settle, so row 0 is plan.pdf
        // when the next step taps it.
        shadowOf(Looper.getMainLooper()).idle();

        // Preview: the server's viewer address opens in the web screen
        tapRow(files.mRecyclerView, 0);
        // Item 0 of the row menu is the preview.
        choose(0);
        waitFor("the preview", () -> shadowOf(files).peekNextStartedActivity() != null);
        Intent preview = nextStarted(files);
        assertEquals(MeDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The URL itself is the failure message, so a wrong address shows up in the report.
        assertTrue(preview.getStringExtra("url"), preview.getStringExtra("url").startsWith(server.getBaseUrl() + "v1/files/"));

        // Download: handed to the DownloadManager with the file's address on the server
        tapRow(files.mRecyclerView, 0);
        // Item 2 of the same menu starts the download, which is looked up by the id the activity's
        // receiver kept.
        choose(2);
        DownloadManager downloads = (DownloadManager) files.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(files.downloadReceiver.downloadId);
        assertNotNull(request);
        // The download address must equal the preview address, so both use the same server URL for
        // the file.
        assertEquals(preview.getStringExtra("url"), shadowOf(request).getUri().toString());
        assertEquals("plan.pdf", shadowOf(request).getTitle().toString());
    }

    /** I open a group's files from its settings and turn the phone: the files show again. */
    @Test
    public void groupFilesShowAgainAfterRotation() {
        String groupId = GroupActivityTest.groupOf1005With1004("Planners");
        GroupActivityTest.writeFeed(OTHER, groupId, "The plan", storedFile("plan.pdf", "application/pdf", "%PDF-1.4 plan".getBytes()));
        signIn(ME);
        GroupSettingActivity settings = GroupSettingActivityTest.openSettings(groupId, "Planners");
        tap(settings.findViewById(R.id.a_group_setting_fl_file_button));
        TalkFileActivity files = launch(TalkFileActivity.class, nextStarted(settings));
        waitFor("the group's files", () -> shows(files, "plan.pdf"));

        // Recreating the activity stands in for a rotation, and the new instance must load the
        // group's files again.
        TalkFileActivity turned = recreate(files);
        waitFor("the group's files again", () -> shows(turned, "plan.pdf"));
    }
}
