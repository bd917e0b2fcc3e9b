/*
 * Response envelope that parses the "data" key into a WtmCommutingCheckData object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetWtmCommutingCheckResponse extends StandardResponse{
    @SerializedName("data")
    public WtmCommutingCheckData data;
}
