/*
 * Payload whose list key holds AppsInfo entries; null when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAppsInfo {
    @SerializedName("list")
    public ArrayList<AppsInfo> list;

}
