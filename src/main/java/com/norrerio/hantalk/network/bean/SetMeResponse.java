/*
 * Adds a data key, read as SetImportantInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetMeResponse extends StandardResponse {
    @SerializedName("data")
    public SetImportantInfo data;
}
