/*
 * Gson model returning a chat id, member strings and an isNew flag that defaults to false when
 * absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteTalkMembersInfo {
    @SerializedName("chatId")
    public String chatId;
    @SerializedName("members")
    public ArrayList<String> members;
    @SerializedName("isNew")
    public boolean isNew;

}
