/*
 * Gson model of a beacon definition: identifying Strings plus int major and minor codes, each
 * paired with an int check flag.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeaconInfo implements Serializable {

    @SerializedName("systemCode")
    public String systemCode;
    @SerializedName("systemName")
    public String systemName;
    @SerializedName("uuid")
    public String uuid;
    /**
     * The codes are ints here, while CommutingCheckRequest carries majorcd and minercd as Strings.
     */
    @SerializedName("majorCode")
    public int majorCode;
    @SerializedName("majorCheckFg")
    public int majorCheckFg;
    @SerializedName("minorCode")
    public int minorCode;
    @SerializedName("minorCheckFg")
    public int minorCheckFg;
    @SerializedName("companyCode")
    public String companyCode;
}
