/*
 * Extends StandardResponse and adds a data key holding one GetSecurityInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetSecurityResponse extends StandardResponse {
    @SerializedName("data")
    public GetSecurityInfo data;


}
