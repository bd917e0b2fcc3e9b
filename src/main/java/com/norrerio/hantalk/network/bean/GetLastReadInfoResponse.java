/*
 * Extends StandardResponse and adds a data key holding one LastReadInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetLastReadInfoResponse extends StandardResponse {
    @SerializedName("data")
    public LastReadInfo data;


}
