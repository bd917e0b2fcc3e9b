/*
 * StandardResponse whose data key is parsed into a ChatInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ChatResponse extends StandardResponse {
    @SerializedName("data")
    public ChatInfo data;
}
