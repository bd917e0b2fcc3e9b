/*
 * Gson model for the payload of GetVideoChatResponse, holding a nested VideoChatConfig, a room id
 * and several URL and text strings; any absent key leaves its field null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetVideoChatInfo {
    @SerializedName("videoConf")
    public VideoChatConfig videoConf;
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("talkMsg")
    public String talkMsg;
    @SerializedName("urlCopyText")
    public String urlCopyText;
    @SerializedName("openUrl")
    public String openUrl;
    @SerializedName("otpUrl")
    public String otpUrl;
    /**
     * The Java field is initOtpUrl but Gson reads the JSON key "iniOtpUrl", so renaming the field
     * changes nothing, while editing the annotation string stops this value from being parsed.
     */
    @SerializedName("iniOtpUrl")
    public String initOtpUrl;
}
