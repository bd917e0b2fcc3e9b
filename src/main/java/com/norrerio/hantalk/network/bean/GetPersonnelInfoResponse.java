/*
 * Extends StandardResponse and adds a data key holding one GetPersonnelInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetPersonnelInfoResponse extends StandardResponse {
    @SerializedName("data")
    public GetPersonnelInfo data;

}
