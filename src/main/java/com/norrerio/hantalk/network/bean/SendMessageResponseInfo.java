/*
 * Result data that pairs a chatId with the talk entry, read as a ChatMessageInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SendMessageResponseInfo {
    @SerializedName("chatId")
    public String chatId;
    @SerializedName("talk")
    public ChatMessageInfo talk;
}
