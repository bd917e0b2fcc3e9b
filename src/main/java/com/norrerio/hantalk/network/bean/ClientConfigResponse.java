/*
 * StandardResponse whose data key is parsed into a ClientConfigInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ClientConfigResponse extends StandardResponse {
    @SerializedName("data")
    public ClientConfigInfo data;
}
