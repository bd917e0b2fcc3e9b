/*
 * Pairs a chat's name with its chatId, both held as Strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ChatNameInfo {

    @SerializedName("name")
    public String name;
    @SerializedName("chatId")
    public String chatId;
}
