/*
 * Pairs a chatId with a profile_pic String, which is keyed in snake case.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ChatPictureInfo {

    @SerializedName("profile_pic")
    public String profile_pic;
    @SerializedName("chatId")
    public String chatId;
}
