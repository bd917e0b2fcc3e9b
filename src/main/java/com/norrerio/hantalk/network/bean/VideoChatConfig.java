/*
 * Settings for a video chat room as read from JSON: creator, open URL, room id, name and URL id,
 * type, copy text and a password. All are strings and stay null when absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoChatConfig implements Serializable {
    @SerializedName("creator")
    public String creator;
    @SerializedName("openUrl")
    public String openUrl;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("type")
    public String type;
    @SerializedName("urlCopyText")
    public String urlCopyText;
    /**
     * This is the same passwd key that VideoChatRequest maps to roomPassword.
     */
    @SerializedName("passwd")
    public String passwd;
    @SerializedName("roomName")
    public String roomName;
    @SerializedName("roomUrlId")
    public String roomUrlId;
}
