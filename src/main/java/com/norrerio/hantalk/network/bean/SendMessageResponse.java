/*
 * Adds a data key, read as SendMessageResponseInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SendMessageResponse extends StandardResponse {
    @SerializedName("data")
    public SendMessageResponseInfo data;
}
