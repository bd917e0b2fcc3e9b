/*
 * Request body that sends a list of notice ids under noticeIds. A null list is left out under Gson
 * defaults.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReadNotificationsRequest {
    @SerializedName("noticeIds")
    public ArrayList<String> noticeIds;
}
