/*
 * Extends StandardResponse and adds a data key holding one GetAppsInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetAppsResponse extends StandardResponse {
    @SerializedName("data")
    public GetAppsInfo data;

}
