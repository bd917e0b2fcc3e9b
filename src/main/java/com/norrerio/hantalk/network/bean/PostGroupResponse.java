/*
 * Adds a data key, read as GroupInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class PostGroupResponse extends StandardResponse {
    @SerializedName("data")
    public GroupInfo data;
}
