/*
 * Carries the chatId String that ChatResponse returns in its data field.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ChatInfo {

    @SerializedName("chatId")
    public String chatId;
}
