package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A talk archive option as the server sends it; the stored copy is realm.bean.TalkArchive.
 */
public class TalkArchive implements Serializable {
    @SerializedName("val")
    public String val;
    @SerializedName("code")
    public String code;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
}
