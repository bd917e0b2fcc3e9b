/*
 * Result of a commute check. Here ok is a String, unlike the boolean in CommonBooleanData.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class CommutingCheckData {
    @SerializedName("ok")
    public String ok;
    @SerializedName("result")
    public String result;
    @SerializedName("message")
    public String message;
    @SerializedName("checkDate")
    public String checkDate;
}
