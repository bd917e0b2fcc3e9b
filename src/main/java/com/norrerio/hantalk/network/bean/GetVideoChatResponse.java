/*
 * Response envelope carrying a GetVideoChatInfo under the "data" key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetVideoChatResponse extends StandardResponse{
    @SerializedName("data")
    public GetVideoChatInfo data;
}
