/*
 * Group file payload; the JSON key feedCnt fills feedCount, and list holds FileInfo entries.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetGroupFilesInfo {

    @SerializedName("feedCnt")
    public int feedCount;
    @SerializedName("list")
    public ArrayList<FileInfo> list;
}
