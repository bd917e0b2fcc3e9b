/*
 * StandardResponse whose data key is parsed into a CreateTalkInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class CreateTalkResponse extends StandardResponse {
    @SerializedName("data")
    public CreateTalkInfo data;
}
