/*
 * Extends StandardResponse and adds a data key holding one GetTalkArchiveInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetTalkArchiveResponse extends StandardResponse {
    @SerializedName("data")
    public GetTalkArchiveInfo data;

}
