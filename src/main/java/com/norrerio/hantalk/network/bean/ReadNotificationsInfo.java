/*
 * Result data with an ok flag and a list of notice ids. ok reads as false when its key is missing.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReadNotificationsInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("noticeIds")
    public ArrayList<String> noticeIds;
}
