/*
 * Request body that sends IsRead as a string, not a boolean, under a capitalised key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetMeDateReadRequest {
    @SerializedName("IsRead")
    public String IsRead;
}
