/*
 * Extends StandardResponse and adds a data key holding one GetChatMessagesInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetChatMessagesResponse extends StandardResponse {

    @SerializedName("data")
    public GetChatMessagesInfo data;

}
