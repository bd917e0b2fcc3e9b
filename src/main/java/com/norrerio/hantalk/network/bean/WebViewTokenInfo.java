/*
 * Result data with one token string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class WebViewTokenInfo {
    @SerializedName("token")
    public String token;
}
