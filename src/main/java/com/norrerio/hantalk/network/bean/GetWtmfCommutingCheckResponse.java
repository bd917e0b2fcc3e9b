/*
 * Response envelope that parses the "data" key into a WtmfCommutingCheckData object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetWtmfCommutingCheckResponse extends StandardResponse {
    @SerializedName("data")
    public WtmfCommutingCheckData data;
}
