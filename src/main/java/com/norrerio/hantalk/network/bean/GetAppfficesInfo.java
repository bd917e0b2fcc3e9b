/*
 * Payload whose list key holds AppfficeInfo entries; null when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAppfficesInfo {
    @SerializedName("list")
    public ArrayList<AppfficeInfo> list;

}
