/*
 * Holds a payload body that Gson reads from JSON. Its fields fall into groups: a message list;
 * feed keys (feedId, commentType, text, writer); group and invitation keys; and sno, isShared and
 * mentions. Any one payload may fill only some groups, and keys absent from the JSON leave fields
 * at null, 0 or false.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PayloadInfo implements Serializable {
    @SerializedName("list")
    public ArrayList<ChatMessageInfo> list;

    /**
     * feedId is a primitive int, so a missing key reads as 0 and cannot be told apart from an id
     * of 0.
     */
    @SerializedName("feedId")
    public int feedId;
    @SerializedName("commentType")
    public boolean commentType;
    @SerializedName("text")
    public String text;
    @SerializedName("writer")
    public MemberInfo writer;

    @SerializedName("groupId")
    public String groupId;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("invitor")
    public String invitor;
    @SerializedName("invitee")
    public String invitee;
    @SerializedName("invitorInfo")
    public MemberInfo invitorInfo;
    @SerializedName("inviteeInfo")
    public MemberInfo inviteeInfo;
    @SerializedName("attachments")
    public ArrayList<FileInfo> attachments;
    @SerializedName("profile_pic")
    public String profile_pic;

    @SerializedName("sno")
    public String sno;
    @SerializedName("isShared")
    public boolean isShared;
    @SerializedName("mentions")
    public ArrayList<String> mentions;

}
