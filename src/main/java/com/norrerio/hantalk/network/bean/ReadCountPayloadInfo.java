/*
 * One read-count entry with four string keys. dt stays a raw string and is not parsed into a time
 * value.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadCountPayloadInfo implements Serializable {
    @SerializedName("sno")
    public String sno;
    @SerializedName("chatId")
    public String chatId;
    @SerializedName("tid")
    public String tid;
    @SerializedName("dt")
    public String dt;
}
