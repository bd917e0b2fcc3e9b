/*
 * Extends StandardResponse and adds a data key holding one GroupListInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetGroupListResponse extends StandardResponse {
    @SerializedName("data")
    public GroupListInfo data;

}
