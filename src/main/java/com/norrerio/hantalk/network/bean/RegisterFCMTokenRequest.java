/*
 * Request body carrying one pushToken string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterFCMTokenRequest {
    @SerializedName("pushToken")
    public String pushToken;
}
