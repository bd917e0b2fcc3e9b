/*
 * Gson page of GroupInfo entries with a server count that nothing here keeps in step with the
 * list.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupListInfo {
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public ArrayList<GroupInfo> list;
}
