/*
 * Gson model for group ordering: a status flag, the current sort option and two lists of option
 * objects.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupOrderInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("groupSortOption")
    public String groupSortOption;
    /**
     * Here "arrange" holds objects, whereas GroupOrdersInfo and OrderGroupRequest hold strings
     * under that key; a string array would fail this parse.
     */
    @SerializedName("arrange")
    public ArrayList<GroupSortOption> arrange;
    @SerializedName("groupSortOptions")
    public ArrayList<FeedGroupSortOption> groupSortOptions;
}
