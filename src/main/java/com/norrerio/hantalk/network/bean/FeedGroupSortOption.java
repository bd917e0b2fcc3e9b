/*
 * One sort option with a code and a name. selected is a boxed Boolean, so it stays null, not
 * false, when its key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedGroupSortOption implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("selected")
    public Boolean selected;
}
