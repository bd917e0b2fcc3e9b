/*
 * Extends StandardResponse and adds a data key holding one GetMeListInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetMeListResponse extends StandardResponse {
    @SerializedName("data")
    public GetMeListInfo data;

}
