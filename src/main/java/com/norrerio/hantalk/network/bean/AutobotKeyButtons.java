/*
 * Gson model of one button with its label texts, its target url and three colour Strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutobotKeyButtons implements Serializable {
    /**
     * This is a primitive boolean, so an absent isExternal key reads as false.
     */
    @SerializedName("isExternal")
    public boolean isExternal;
    @SerializedName("text")
    public String text;
    @SerializedName("url")
    public String url;
    @SerializedName("backgroundColor")
    public String backgroundColor;
    @SerializedName("titleColor")
    public String titleColor;
    @SerializedName("lineColor")
    public String lineColor;
    @SerializedName("label")
    public String label;

    @SerializedName("systemCode")
    public String systemCode;
}
