/*
 * Extends StandardResponse and adds a data key holding one DeviceListInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetDevicesResponse extends StandardResponse {
    @SerializedName("data")
    public DeviceListInfo data;

}
