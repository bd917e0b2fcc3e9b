/*
 * Holder for one message that Gson fills from JSON and writes back. Each @SerializedName repeats
 * its field's own name, so the JSON keys stay fixed even if a field is renamed.
 */
package com.norrerio.hantalk.bean;

import com.google.gson.annotations.SerializedName;

public class StandardMqttMessage {
    @SerializedName("msgKey")
    public String msgKey;
    /**
     * If a key is absent, Gson leaves qos, totalBadge and mute at 0, 0 and false.
     */
    @SerializedName("qos")
    public int qos;
    @SerializedName("payload")
    public String payload;
    @SerializedName("sno")
    public String sno;
    @SerializedName("deviceId")
    public String deviceId;
    /**
     * date and expireAt are kept as raw strings, and nothing here parses or checks them.
     */
    @SerializedName("date")
    public String date;
    @SerializedName("totalBadge")
    public int totalBadge;
    @SerializedName("hint")
    public String hint;
    @SerializedName("sound")
    public String sound;
    @SerializedName("mute")
    public boolean mute;
    @SerializedName("expireAt")
    public String expireAt;
}
