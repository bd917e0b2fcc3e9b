/*
 * Extends StandardResponse and adds a data key holding one TalkDetailInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetChatDetailsResponse extends StandardResponse {
    @SerializedName("data")
    public TalkDetailInfo data;
}
