/*
 * Gson-mapped response with a string status flag, a message, attendance, quitting and "ot" time
 * strings, and two availability strings. Every field is a String, so callers parse any times or
 * flags themselves.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class WtmCommutingCheckData {
    @SerializedName("ok") public String ok;
    @SerializedName("message") public String message;
    @SerializedName("attendanceTime") public String attendanceTime;
    @SerializedName("quittingTime") public String quittingTime;
    @SerializedName("otTime") public String otTime;
    @SerializedName("availAttendance") public String availAttendance;
    @SerializedName("availQuitting") public String availQuitting;
}
