/*
 * Serializable Gson model of one notification with a date, ids, a read flag, a hint and a nested
 * PayloadInfo; Java serialization also writes that payload, so PayloadInfo must be Serializable
 * when set.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationInfo implements Serializable{
    @SerializedName("date")
    public String date;
    @SerializedName("sno")
    public String sno;
    @SerializedName("actionId")
    public String actionId;
    @SerializedName("payload")
    public PayloadInfo payload;
    @SerializedName("noticeId")
    public String noticeId;
    @SerializedName("read")
    public boolean read;
    @SerializedName("hint")
    public String hint;
}
