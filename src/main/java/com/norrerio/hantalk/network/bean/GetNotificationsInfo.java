/*
 * Notification payload: a count and the NotificationInfo list, each read from its JSON key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetNotificationsInfo {

    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public ArrayList<NotificationInfo> list;


}
