/*
 * Gson model of one like entry, with a nested MemberInfo writer and several id and name strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class LikeInfo {
    /**
     * feedId is an int while the other ids are strings, so a non-numeric value makes Gson throw,
     * and an absent key gives 0.
     */
    @SerializedName("feedId")
    public int feedId;
    @SerializedName("commentId")
    public String commentId;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("date")
    public String date;
    @SerializedName("writer")
    public MemberInfo writer;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("goodId")
    public String goodId;
    @SerializedName("sno")
    public String sno;
}
