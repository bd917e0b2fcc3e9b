/*
 * Gson model of notification settings: seven boolean switches and one int, where any missing key
 * reads as false or 0.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class NoticeInfo {
    @SerializedName("withSound")
    public boolean withSound;
    @SerializedName("hideMessage")
    public boolean hideMessage;
    /**
     * multiDevice is an int rather than a boolean, so values other than 0 and 1 come through
     * unchanged.
     */
    @SerializedName("multiDevice")
    public int multiDevice;
    @SerializedName("talkSound")
    public boolean talkSound;
    @SerializedName("meMailSound")
    public boolean meMailSound;
    @SerializedName("meApprovalSound")
    public boolean meApprovalSound;
    @SerializedName("meScheduleSound")
    public boolean meScheduleSound;
    @SerializedName("meWriteSound")
    public boolean meWriteSound;
}
