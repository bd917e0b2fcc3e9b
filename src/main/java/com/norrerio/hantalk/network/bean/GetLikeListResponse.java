/*
 * Extends StandardResponse and adds a data key holding one GoodListInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetLikeListResponse extends StandardResponse {
    @SerializedName("data")
    public GoodListInfo data;


}
