/*
 * Three uppercase JSON keys, HEADER01 to HEADER03, map to lowercase fields, each a list of a
 * different header type; any missing key leaves its list null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPersonnelInfo {

    @SerializedName("HEADER01")
    public ArrayList<HeaderDefaultInfo> header01;
    @SerializedName("HEADER02")
    public ArrayList<HeaderEducationInfo> header02;
    @SerializedName("HEADER03")
    public ArrayList<HeaderAppointmentInfo> header03;


}
