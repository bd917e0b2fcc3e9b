/*
 * Four colour values, for system, background, date and watermark, each kept as the String the
 * server sends.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorInfo implements Serializable {

    @SerializedName("system")
    public String system;
    @SerializedName("background")
    public String background;
    @SerializedName("date")
    public String date;
    @SerializedName("watermark")
    public String watermark;
}
