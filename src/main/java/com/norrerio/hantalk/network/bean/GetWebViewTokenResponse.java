/*
 * Response envelope carrying a WebViewTokenInfo under the "data" key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetWebViewTokenResponse extends StandardResponse {
    @SerializedName("data")
    public WebViewTokenInfo data;
}
