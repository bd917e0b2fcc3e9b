/*
 * Result of creating a chat: whether it is new, its chatId and its member list.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateTalkInfo  {

    @SerializedName("isNew")
    public boolean isNew;
    @SerializedName("chatId")
    public String chatId;
    @SerializedName("members")
    public ArrayList<String> members;
}
