/*
 * Gson-serialized request body in which every value, including coordinates and minute counts, is
 * sent as a String, so callers format numbers themselves. The JSON keys come from @SerializedName
 * and must match the server's spelling exactly, for example lowercase "ottime" and "regtype" next
 * to camel-case "otStaTime".
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class WtmCommutingCheckRequest {
    @SerializedName("ottime") public String ottime;
    @SerializedName("applOtMin") public String applOtMin;
    @SerializedName("night1Min") public String night1Min;
    @SerializedName("otStaTime") public String otStaTime;
    @SerializedName("otEndTime") public String otEndTime;
    @SerializedName("majorcd") public String majorcd;
    @SerializedName("minorcd") public String minorcd;
    @SerializedName("longitude") public String longitude;
    @SerializedName("latitude") public String latitude;
    @SerializedName("regReasonCode") public String regReasonCode;
    @SerializedName("regtype") public String regtype;
}
