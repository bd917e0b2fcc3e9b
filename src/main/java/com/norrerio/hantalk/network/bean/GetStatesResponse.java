/*
 * Extends StandardResponse and adds a data key holding one GetStatesInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetStatesResponse extends StandardResponse {
    @SerializedName("data")
    public GetStatesInfo data;

}
