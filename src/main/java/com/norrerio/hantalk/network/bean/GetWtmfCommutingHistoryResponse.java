/*
 * Response envelope that parses the "data" key into a GetCommutingHistoryInfo object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetWtmfCommutingHistoryResponse extends StandardResponse {
    @SerializedName("data")
    public GetCommutingHistoryInfo data;
}
