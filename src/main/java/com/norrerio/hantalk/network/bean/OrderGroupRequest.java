/*
 * Request body that Gson writes with "arrange" as a string list plus two sort option strings;
 * under default settings null fields are omitted.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderGroupRequest {
    @SerializedName("arrange")
    public ArrayList<String> arrange;
    @SerializedName("groupSortOption")
    public String groupSortOption;
    @SerializedName("feedSortOption")
    public String feedSortOption;

}
