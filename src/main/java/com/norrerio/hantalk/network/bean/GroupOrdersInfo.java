/*
 * Gson model with a status flag and "arrange" as plain strings, not GroupSortOption objects.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupOrdersInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("arrange")
    public ArrayList<String> arrange;

}
