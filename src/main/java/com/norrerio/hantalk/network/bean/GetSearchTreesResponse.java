/*
 * Extends StandardResponse and adds a data key holding one SearchTreesInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetSearchTreesResponse extends StandardResponse {
    @SerializedName("data")
    public SearchTreesInfo data;

}
