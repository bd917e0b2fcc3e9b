/*
 * Adds a data key, read as SmsInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SendSmsResponse extends StandardResponse {
    @SerializedName("data")
    public SmsInfo data;
}
