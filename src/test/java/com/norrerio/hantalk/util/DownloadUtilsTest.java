/*
 * Drives a file download end to end under Robolectric: a signed-in user opens the search screen
 * and taps a file, and the test checks the DownloadManager request that this produced. The test
 * then plays the system's part by writing the file, marking the request successful and
 * broadcasting completion. Order matters: splash activities that finished on sign-in are torn down
 * first, storage permissions are granted before the activity is built, and the file is written and
 * its status set before the broadcast goes out.
 */
package com.norrerio.hantalk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.SearchActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class DownloadUtilsTest extends AppTestCase {

    /**
     * Robolectric's query cursor has no media_type column, which getMimeTypeForDownloadedFile
     * reads; the provider gives the type the request named.
     */
    @Implements(DownloadManager.class)
    public static class MimeTypeDownloadManager extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // Returns the MIME type set on the stored request, so a request queued as
            // application/pdf reports application/pdf.
            return shadowOf(getRequest(id)).getMimeType().toString();
        }
    }

    /**
     * A feed's file tapped in the search results downloads through DownloadManager; when the
     * system reports it complete, the screen names the downloaded file.
     */
    @Test
    @Config(shadows = MimeTypeDownloadManager.class)
    public void fileDownloadsThroughDownloadManager() throws Exception {
        signIn("1002");
        // The splash finished on sign-in; the system ends it, and its app-update download receiver.
        for (Activity finished : ActivityManager.getInstance().getAllActivityList()) {
            if (finished.isFinishing()) {
                // Pause, stop and destroy run in lifecycle order, so teardown done in those
                // callbacks finishes before the completion broadcast.
                ActivityReflector ending = reflector(ActivityReflector.class, finished);
                ending.performPause();
                ending.performStop(true, "stop()");
                ending.performDestroy();
            }
        }
        // Granted before the activity is built, so a storage permission check on tapping the file
        // finds them held.
        shadowOf(MyApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("searchType", 6).putExtra("groupId", "G1")).setup().get();

        search.onClickFile(server.getBaseUrl() + "/v1/files/plan 2.pdf", "plan 2.pdf", "application/pdf");
        DownloadManager manager = (DownloadManager) MyApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // Uses whichever of ids 0 and 1 holds the single request, so the test does not depend on
        // the shadow's first id.
        long id = shadowOf(manager).getRequest(0) != null ? 0 : 1;
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // The space in the file name is percent-encoded in the request URI, while the destination
        // path below keeps it as typed.
        assertTrue(shadowOf(request).getUri().toString().endsWith("/v1/files/plan%202.pdf"));
        assertTrue(shadowOf(request).getRequestHeaders().contains(
                new Pair<>("x-api-token", RetrofitHelper.getInstance().getLoginToken())));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("Download/plan 2.pdf"));

        assertEquals("Download started.", ShadowToast.getTextOfLatestToast());

        // The system writes the file where the request names, marks it done and broadcasts that.
        Files.write(Paths.get(shadowOf(request).getDestination().getPath()), "%PDF-1.4".getBytes());
        // Set before the broadcast, so a receiver that checks the download's status then sees
        // success.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        MyApplication.getInstance().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The completion toast uses the display name passed to onClickFile, not the encoded URL
        // name.
        waitFor("the downloaded toast", () -> "plan 2.pdf has been downloaded.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
