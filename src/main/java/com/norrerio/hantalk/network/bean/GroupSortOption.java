/*
 * One element of GroupOrderInfo's "arrange" list: a group's id, name and picture string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GroupSortOption {
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("name")
    public String name;
    @SerializedName("profile_pic")
    public String profile_pic;
}
