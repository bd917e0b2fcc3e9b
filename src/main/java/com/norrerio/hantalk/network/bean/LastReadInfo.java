/*
 * Wraps a "list" array parsed into ChatMessageInfo objects, which is null when absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LastReadInfo {
    @SerializedName("list")
    public ArrayList<ChatMessageInfo> list;
}
