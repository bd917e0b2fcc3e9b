/*
 * Payload holding BeaconInfo entries under the all-lowercase key beaconlist, which must match
 * exactly.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetBeaconInfo {

    @SerializedName("beaconlist")
    public ArrayList<BeaconInfo> beaconlist;
}
