/*
 * Gson model of one attendance record: date, time, availSensing and reason as Strings, plus a
 * nested ReasonPopup object that stays null when its key is missing.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attendence implements Serializable {

    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("availSensing")
    public String availSensing;
    @SerializedName("reason")
    public String reason;
    @SerializedName("reasonPopup")
    public ReasonPopup reasonPopup;
}
