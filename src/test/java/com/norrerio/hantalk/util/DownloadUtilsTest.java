package com.norrerio.hantalk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DownloadUtilsTest extends AppTestCase {

    /** A feed's file tapped in the search results downloads through DownloadManager. */
    @Test
    public void fileDownloadsThroughDownloadManager() {
        signIn("1002");
        shadowOf(MyApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("searchType", 6).putExtra("groupId", "G1")).setup().get();

        search.onClickFile(server.getBaseUrl() + "/v1/files/plan 2.pdf", "plan 2.pdf", "application/pdf");
        DownloadManager manager = (DownloadManager) MyApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        long id = shadowOf(manager).getRequest(0) != null ? 0 : 1;
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/v1/files/plan%202.pdf"));
        assertTrue(shadowOf(request).getRequestHeaders().contains(
                new Pair<>("x-api-token", RetrofitHelper.getInstance().getLoginToken())));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("Download/plan 2.pdf"));

        assertEquals("Download started.", ShadowToast.getTextOfLatestToast());
    }
}
