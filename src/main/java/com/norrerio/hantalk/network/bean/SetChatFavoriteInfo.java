/*
 * Result data with a chatId and its isFavorite flag, which reads as false if absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetChatFavoriteInfo {
    @SerializedName("isFavorite")
    public boolean isFavorite;
    @SerializedName("chatId")
    public String chatId;
}
