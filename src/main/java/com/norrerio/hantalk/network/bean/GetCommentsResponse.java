/*
 * Extends StandardResponse and adds a data key holding one GetCommentsInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetCommentsResponse extends StandardResponse {
    @SerializedName("data")
    public GetCommentsInfo data;
}
