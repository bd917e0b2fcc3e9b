/*
 * Extends StandardResponse and adds a data key holding one FeedInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class FeedResponse extends StandardResponse {
    @SerializedName("data")
    public FeedInfo data;

}
