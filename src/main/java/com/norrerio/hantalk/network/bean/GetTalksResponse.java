/*
 * Gson envelope whose "data" key is parsed into a GetChatsInfo object; Gson also fills the fields
 * inherited from StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetTalksResponse extends StandardResponse{
    @SerializedName("data")
    public GetChatsInfo data;
}
