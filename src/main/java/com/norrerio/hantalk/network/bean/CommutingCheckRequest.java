/*
 * Commute check request with a registration type and beacon codes, all three held as Strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class CommutingCheckRequest {

    @SerializedName("regtype")
    public String regtype;
    @SerializedName("minercd")
    public String minercd;          //iBeacon Minor Code
    @SerializedName("majorcd")
    public String majorcd;
}
