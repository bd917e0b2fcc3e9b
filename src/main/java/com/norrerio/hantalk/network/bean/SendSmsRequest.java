/*
 * Request body with one ticket string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SendSmsRequest {
    @SerializedName("ticket")
    public String ticket;
}
