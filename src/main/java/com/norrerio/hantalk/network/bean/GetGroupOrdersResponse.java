/*
 * Extends StandardResponse and adds a data key holding one GroupOrderInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetGroupOrdersResponse extends StandardResponse {
    @SerializedName("data")
    public GroupOrderInfo data;

}
