/*
 * Request body with optional profile text and work dates. Under Gson defaults, null strings are
 * omitted, but isResetWorkTime is a primitive and is always sent, as false unless set.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class PutMyInfoRequest {
    @SerializedName("stateLabel")
    public String stateLabel;
    @SerializedName("profile_msg")
    public String profile_msg;
    @SerializedName("workStartDate")
    public String workStartDate;
    @SerializedName("workEndDate")
    public String workEndDate;
    @SerializedName("isResetWorkTime")
    public boolean isResetWorkTime;
}
