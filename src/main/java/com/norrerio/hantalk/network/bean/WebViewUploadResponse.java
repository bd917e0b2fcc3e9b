/*
 * Upload result with status and responseText strings. It does not extend StandardResponse, so it
 * has no codeno, code or msg.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class WebViewUploadResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("responseText")
    public String responseText;
}
