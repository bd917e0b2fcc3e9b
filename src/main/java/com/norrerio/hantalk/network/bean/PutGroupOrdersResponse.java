/*
 * Adds a data key, read as GroupOrdersInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class PutGroupOrdersResponse extends StandardResponse {
    @SerializedName("data")
    public GroupOrdersInfo data;
}
