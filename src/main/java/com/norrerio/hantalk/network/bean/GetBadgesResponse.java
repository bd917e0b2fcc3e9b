/*
 * Extends StandardResponse and adds a data key holding one BadgeInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetBadgesResponse extends StandardResponse {
    @SerializedName("data")
    public BadgeInfo data;

}
