package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a talk message. Only the fields that are set go out: text and/or emo, a contact
 * (phone, firstName, lastName, company, email), a video chat, or transfile, the attachment of a
 * forwarded file message.
 */
public class SendMessageRequest {
    @SerializedName("text")
    public String text;
    @SerializedName("emo")
    public String emo;
    @SerializedName("phone")
    public String phone;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("company")
    public String company;
    @SerializedName("email")
    public String email;
    @SerializedName("videoConf")
    public VideoChatConfig videoConfig;
    @SerializedName("transfile")
    public String transfile;
}
