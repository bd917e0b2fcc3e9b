/*
 * Extends StandardResponse and adds a data key holding one GetNotificationsInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetNotificationsResponse extends StandardResponse {
    @SerializedName("data")
    public GetNotificationsInfo data;

}
