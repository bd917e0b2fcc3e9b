/*
 * Gson maps a feed post's JSON object onto these public fields by the key in each @SerializedName,
 * so that key, not the Java field name, must match the payload. Keys absent from the JSON leave
 * fields at Java defaults: null for references, 0 for ints and false for booleans. Because the
 * class is Serializable, serializing a FeedInfo also serializes writer, comments, latestComments,
 * attachments, feedSortOptions and arrange, so their element types must be serializable too.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedInfo implements Serializable {
    @SerializedName("feedId")
    public int feedId;
    @SerializedName("date")
    public String date;
    @SerializedName("goodCount")
    public int goodCount;
    @SerializedName("goodChecked")
    public boolean goodChecked;
    @SerializedName("shareCount")
    public int shareCount;
    @SerializedName("commentCount")
    public int commentCount;
    /**
     * The field name differs from its JSON key; only the annotation value decides which key fills
     * this field, so renaming the Java field alone changes nothing on the wire.
     */
    @SerializedName("lastCommnetUpdate")
    public String lastCommentUpdate;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("profile_pic")
    public String profile_pic;
    @SerializedName("color")
    public String color;
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
    @SerializedName("writer")
    public MemberInfo writer;
    @SerializedName("dateTitle")
    public String dateTitle;
    /**
     * comments and latestComments are filled independently from two separate keys; nothing here
     * keeps one a subset of the other.
     */
    @SerializedName("comments")
    public ArrayList<CommentInfo> comments;
    @SerializedName("latestComments")
    public ArrayList<CommentInfo> latestComments;
    @SerializedName("attachments")
    public ArrayList<FileInfo> attachments;
    @SerializedName("hashes")
    public ArrayList<String> hashes;
    @SerializedName("mentions")
    public ArrayList<String> mentions;
    @SerializedName("accesses")
    public ArrayList<String> accesses;
    @SerializedName("startGroupId")
    public String startGroupId;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("anonymous")
    public boolean anonymous;
    @SerializedName("permission")
    public boolean permission;
    @SerializedName("isSecret")
    public boolean isSecret;
    @SerializedName("feedSortOptions")
    public ArrayList<FeedGroupSortOption> feedSortOptions;
    /**
     * Same element type as feedSortOptions, but filled from a separate arrange key.
     */
    @SerializedName("arrange")
    public ArrayList<FeedGroupSortOption> arrange;
    @SerializedName("sno")
    public String sno;
    @SerializedName("isMentioned")
    public boolean isMentioned;
    @SerializedName("pushText")
    public String pushText;
    @SerializedName("referred")
    public int referred;


}
