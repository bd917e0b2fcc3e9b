/*
 * Gson page of FeedInfo items with a server count kept separate from the list size.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsfeedInfo{
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public ArrayList<FeedInfo> list;
}
