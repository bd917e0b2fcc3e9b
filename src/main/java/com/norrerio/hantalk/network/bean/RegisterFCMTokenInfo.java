/*
 * Result data for a push token registration: sno, pushToken and deviceId, all strings read by
 * Gson.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterFCMTokenInfo {
    @SerializedName("sno")
    public String sno;
    @SerializedName("pushToken")
    public String pushToken;
    @SerializedName("deviceId")
    public String deviceId;

}
