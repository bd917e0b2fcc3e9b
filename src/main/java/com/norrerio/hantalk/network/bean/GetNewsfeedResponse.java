/*
 * Extends StandardResponse and adds a data key holding one NewsfeedInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetNewsfeedResponse extends StandardResponse {
    @SerializedName("data")
    public NewsfeedInfo data;

}
