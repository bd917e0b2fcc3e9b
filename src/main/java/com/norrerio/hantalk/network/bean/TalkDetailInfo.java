/*
 * Details of one chat as Gson reads them: members and pictures, chatId and groupId, a nested
 * talkArchive, flags for the kind of chat, and sno, name, date and lastUpdate strings. The date
 * values stay unparsed strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TalkDetailInfo {
    @SerializedName("members")
    public ArrayList<MemberInfo> members;
    @SerializedName("pictures")
    public ArrayList<FileInfo> pictures;
    @SerializedName("chatId")
    public String chatId;
    /**
     * Each boolean flag here is a primitive, so a missing key reads as false and cannot be told
     * apart from an explicit false.
     */
    @SerializedName("isGroup")
    public boolean isGroup;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("isInActive")
    public boolean isInActive;
    @SerializedName("talkArchive")
    public TalkArchive talkArchive;
    @SerializedName("isParty")
    public boolean isParty;
    @SerializedName("date")
    public String date;
    @SerializedName("isAutoBotChat")
    public boolean isAutoBotChat;
    @SerializedName("isBotChat")
    public boolean isBotChat;
    @SerializedName("isAloneChat")
    public boolean isAloneChat;
    @SerializedName("availableTalkArchiveSet")
    public boolean availableTalkArchiveSet;
    @SerializedName("sno")
    public String sno;
    @SerializedName("name")
    public String name;
    @SerializedName("lastUpdate")
    public String lastUpdate;
}
