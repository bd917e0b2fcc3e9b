/*
 * Extends StandardResponse and adds a data key holding one GetNotificationInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetNotificationResponse extends StandardResponse {
    @SerializedName("data")
    public GetNotificationInfo data;

}
