/*
 * Extends StandardResponse and adds a data key holding one SttGuide.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetSttGuideResponse extends StandardResponse {
    @SerializedName("data")
    public SttGuide data;
}
