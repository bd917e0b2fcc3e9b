/*
 * Adds a data key, read as ChatNameInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetChatNameResponse extends StandardResponse {
    @SerializedName("data")
    public ChatNameInfo data;
}
