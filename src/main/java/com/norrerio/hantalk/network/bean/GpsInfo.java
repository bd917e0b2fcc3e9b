/*
 * Gson model pairing a latitude and longitude with several code strings and two ints; the doubles
 * and ints stay 0 when their keys are missing.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GpsInfo {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("systemName")
    public String systemName;
    @SerializedName("systemCode")
    public String systemCode;
    @SerializedName("gpsCode")
    public String gpsCode;
    @SerializedName("companyCode")
    public String companyCode;
    @SerializedName("checkLimit")
    public int checkLimit;
    /**
     * message is an int, so a JSON number or numeric string parses, while any other text makes
     * Gson throw during parsing.
     */
    @SerializedName("message")
    public int message;
}
