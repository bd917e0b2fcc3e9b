/*
 * Payload holding GpsInfo entries under the all-lowercase key gpslist.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetGpsInfo {

    @SerializedName("gpslist")
    public ArrayList<GpsInfo> gpslist;


}
