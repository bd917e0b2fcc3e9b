/*
 * Extends StandardResponse and adds a data key holding one GetBeaconInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetBeaconResponse extends StandardResponse {
    @SerializedName("data")
    public GetBeaconInfo data;

}
