/*
 * Holds one NotificationInfo under its own data key, nested inside the response's data.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetNotificationInfo {

    @SerializedName("data")
    public NotificationInfo data;


}
