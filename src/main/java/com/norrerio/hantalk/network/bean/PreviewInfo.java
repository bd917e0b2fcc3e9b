/*
 * Preview entry with a type string and a url, both read by Gson.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class PreviewInfo {
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;
}
