/*
 * StandardResponse whose data key holds a CommonBooleanData ok flag.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class CommonBooleanResponse extends StandardResponse {
    @SerializedName("data")
    public CommonBooleanData data;
}
