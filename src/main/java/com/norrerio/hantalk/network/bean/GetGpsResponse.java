/*
 * Extends StandardResponse and adds a data key holding one GetGpsInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetGpsResponse extends StandardResponse {
    @SerializedName("data")
    public GetGpsInfo data;

}
