/*
 * Checks that the web screen, launched after sign-in with a url extra on the stub server, loads
 * exactly that url into its WebView.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import org.junit.Test;

public class WebViewActivityTest extends AppTestCase {

    @Test
    public void loadsTheUrlItIsGiven() {
        signIn("1001");
        String url = server.getBaseUrl() + "/v1/files/guide.html";
        WebViewActivity web = launch(WebViewActivity.class, new Intent().putExtra("url", url));
        WebView view = web.findViewById(R.id.c_webview_wv);
        // The shadow reports the last url passed to the WebView, so any rewrite of the extra fails
        // this equality.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}
