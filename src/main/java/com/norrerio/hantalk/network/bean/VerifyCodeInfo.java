/*
 * Result data for a verified code: token, sno and deviceId, all strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeInfo {
    @SerializedName("token")
    public String token;
    @SerializedName("sno")
    public String sno;
    @SerializedName("deviceId")
    public String deviceId;

}
