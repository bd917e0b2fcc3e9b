/*
 * Extends StandardResponse and adds a data key holding one GetAppfficesInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetAppfficesResponse extends StandardResponse {
    @SerializedName("data")
    public GetAppfficesInfo data;

}
