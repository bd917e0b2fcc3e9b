/*
 * Wrapper whose single data key holds a ChatPollingResponseInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ChatPollingDataInfo {
    @SerializedName("data")
    public ChatPollingResponseInfo data;
}
