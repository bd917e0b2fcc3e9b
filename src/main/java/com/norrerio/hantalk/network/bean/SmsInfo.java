/*
 * Result data with an ok flag plus ticket, phone and authCode strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SmsInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("ticket")
    public String ticket;
    @SerializedName("phone")
    public String phone;
    @SerializedName("authCode")
    public String authCode;
}
