/*
 * One polling entry that holds sno and tid as Strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ChatPollingInfo {

    @SerializedName("sno")
    public String sno;
    @SerializedName("tid")
    public String tid;
}
