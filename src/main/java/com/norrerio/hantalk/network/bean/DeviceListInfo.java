/*
 * Holds the list of DeviceInfo entries under the list key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeviceListInfo {

    @SerializedName("list")
    public ArrayList<DeviceInfo> list;

}
