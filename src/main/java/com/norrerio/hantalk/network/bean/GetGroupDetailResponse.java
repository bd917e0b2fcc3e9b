/*
 * Extends StandardResponse and adds a data key holding one GroupInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetGroupDetailResponse extends StandardResponse {

    @SerializedName("data")
    public GroupInfo data;


}
