/*
 * Extends StandardResponse; data holds one FeedInfo, the same type FeedResponse carries.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetFeedDetailResponse extends StandardResponse {

    @SerializedName("data")
    public FeedInfo data;


}
