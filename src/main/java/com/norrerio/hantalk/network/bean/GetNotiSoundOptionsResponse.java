/*
 * Extends StandardResponse and adds a data key holding one GetNotiSoundInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetNotiSoundOptionsResponse extends StandardResponse {
    @SerializedName("data")
    public GetNotiSoundInfo data;
}
