/*
 * Extends StandardResponse and adds a data key holding one GetMeFiltersInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetMeFiltersResponse extends StandardResponse {
    @SerializedName("data")
    public GetMeFiltersInfo data;


}
