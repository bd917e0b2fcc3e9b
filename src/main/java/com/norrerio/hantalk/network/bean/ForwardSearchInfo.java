/*
 * A tab number and query string that Gson maps, Serializable as one unit.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForwardSearchInfo implements Serializable {
    @SerializedName("tab")
    public int tab;
    @SerializedName("query")
    public String query;

}
