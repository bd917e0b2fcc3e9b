/*
 * Gson model for one group, carrying identity strings, counters, permission and notification
 * flags, a hash list and a picture reference. It is Serializable, so Java serialization writes
 * every field, including the hashes list, which String and ArrayList both support. A missing
 * boolean key leaves false and a missing count leaves 0.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfo implements Serializable {
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("date")
    public String date;
    @SerializedName("lastUpdate")
    public String lastUpdate;
    @SerializedName("memberCount")
    public int memberCount;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("isMyRoom")
    public boolean isMyRoom;
    @SerializedName("admin")
    public String admin;
    @SerializedName("isAdmin")
    public boolean isAdmin;
    @SerializedName("anonymous")
    public boolean anonymous;
    @SerializedName("userInvite")
    public boolean userInvite;
    @SerializedName("isPublic")
    public boolean isPublic;
    @SerializedName("isMentionRequired")
    public boolean isMentionRequired;
    @SerializedName("isAuto")
    public boolean isAuto;

    @SerializedName("mentionNotice")
    public boolean mentionNotice;
    @SerializedName("commentNotice")
    public boolean commentNotice;
    @SerializedName("feedNotice")
    public boolean feedNotice;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("hashes")
    public ArrayList<String> hashes;
    @SerializedName("badges")
    public int badges;
    /**
     * The field is named lastCommentUpdate but the JSON key is "lastCommnetUpdate"; Gson matches
     * the annotation exactly, so that spelling must stay as the server sends it.
     */
    @SerializedName("lastCommnetUpdate")
    public String lastCommentUpdate;
    @SerializedName("profile_pic")
    public String profile_pic;
}
