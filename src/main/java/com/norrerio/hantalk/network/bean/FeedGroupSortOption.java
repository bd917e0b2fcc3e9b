package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class FeedGroupSortOption {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    /**
     * This is a boxed Boolean, so a missing key gives null rather than false.
     */
    @SerializedName("selected")
    public Boolean selected;
}
