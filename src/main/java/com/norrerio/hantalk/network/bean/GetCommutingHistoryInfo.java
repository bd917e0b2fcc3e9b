/*
 * Payload whose list key holds CommutingHistory entries; null when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCommutingHistoryInfo {

    @SerializedName("list")
    public ArrayList<CommutingHistory> list;

}
