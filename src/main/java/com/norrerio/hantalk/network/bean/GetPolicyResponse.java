/*
 * Extends StandardResponse and adds a data key holding one PolicyInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetPolicyResponse extends StandardResponse {
    @SerializedName("data")
    public PolicyInfo data;


}
