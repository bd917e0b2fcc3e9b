/*
 * Holds the list of ChatPollingInfo entries, which is null if the list key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatPollingResponseInfo {
    @SerializedName("list")
    public ArrayList<ChatPollingInfo> list;
}
