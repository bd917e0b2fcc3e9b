/*
 * Gson model of one feed comment with its text or attachment, writer, like state, mentions and
 * group context. The feedId is an int while commentId and sno are Strings, so the ids are not of
 * interchangeable types. The attachment size is a long and width and height are ints, matching
 * CommentRequest.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable {


    @SerializedName("feedId")
    public int feedId;
    @SerializedName("commentId")
    public String commentId;
    @SerializedName("sno")
    public String sno;
    @SerializedName("text")
    public String text;
    @SerializedName("emo")
    public String emo;            //emoticon
    @SerializedName("commentType")
    public String commentType;
    @SerializedName("date")
    public String date;
    @SerializedName("permission")
    public boolean permission;
    /**
     * The mention list is null, not empty, when the server omits it.
     */
    @SerializedName("mentions")
    public ArrayList<String> mentions;
    @SerializedName("isMentioned")
    public boolean isMentioned;
    @SerializedName("goodId")
    public String goodId;
    /**
     * goodCount defaults to 0, and alreadyGood and goodChecked default to false, when their keys
     * are missing.
     */
    @SerializedName("goodCount")
    public int goodCount;
    @SerializedName("alreadyGood")
    public boolean alreadyGood;
    @SerializedName("goodChecked")
    public boolean goodChecked;
    @SerializedName("attachment")
    public String attachment;
    @SerializedName("writer")
    public MemberInfo writer;

    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("size")
    public long size;
    @SerializedName("viewName")
    public String viewName;
    @SerializedName("fileType")
    public String fileType;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("isSubscribed")
    public boolean isSubscribed;
    @SerializedName("pushText")
    public String pushText;
}
