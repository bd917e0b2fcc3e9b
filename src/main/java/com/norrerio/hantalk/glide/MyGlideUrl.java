/*
 * A Glide URL model whose string form turns every "%24" back into "$". The String constructors
 * keep the raw string and use it; the URL constructors fall back to GlideUrl's own string.
 */
package com.norrerio.hantalk.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.URL;

public class MyGlideUrl extends GlideUrl {
    private String mUrlString;

    public MyGlideUrl(String url) {
        super(url);
        mUrlString = url;
    }

    public MyGlideUrl(String url, Headers headers) {
        super(url, headers);
        mUrlString = url;
    }

    public MyGlideUrl(URL url) {
        super(url);
    }

    public MyGlideUrl(URL url, Headers headers) {
        super(url, headers);
    }

    @Override
    public String toStringUrl() {
        // Example: "a%24b" becomes "a$b".
        return (mUrlString != null ? mUrlString : super.toStringUrl()).replace("%24", "$");
    }
}
