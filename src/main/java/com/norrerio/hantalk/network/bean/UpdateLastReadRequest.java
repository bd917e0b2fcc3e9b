/*
 * Request body with a tid and a clearBadge flag that is always written, as false unless set.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateLastReadRequest {
    @SerializedName("clearBadge")
    public boolean clearBadge;
    @SerializedName("tid")
    public String tid;
}
