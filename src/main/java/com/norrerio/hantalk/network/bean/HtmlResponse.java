/*
 * Envelope whose "data" key is an array, parsed into a list of HtmlResInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HtmlResponse extends StandardResponse {
    @SerializedName("data")
    public ArrayList<HtmlResInfo> data;
}
