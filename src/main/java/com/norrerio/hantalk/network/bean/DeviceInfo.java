/*
 * Gson model of one registered device with its owner sno, id, type, name, agent and contact
 * details, plus its created, connected and disconnected times. Every field, isMe included, is a
 * String, so the flag must be compared as text, and absent keys read as null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {


    @SerializedName("sno")
    public String sno;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("type")
    public String type;

    @SerializedName("name")
    public String name;

    @SerializedName("agent")
    public String agent;

    @SerializedName("contact")
    public String contact;

    @SerializedName("wide")
    public String wide;

    @SerializedName("created")
    public String created;

    @SerializedName("connected")
    public String connected;

    @SerializedName("disconnected")
    public String disconnected;

    @SerializedName("isMe")
    public String isMe;
}
