/*
 * Extends StandardResponse and adds a data key holding one CommutingCheckData.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetCommutingCheckResponse extends StandardResponse {
    @SerializedName("data")
    public CommutingCheckData data;
}
