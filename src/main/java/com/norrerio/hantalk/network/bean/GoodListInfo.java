/*
 * Gson page of LikeInfo entries under "goodList"; count arrives separately, and nothing here ties
 * it to the list size.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodListInfo {
    @SerializedName("count")
    public int count;
    @SerializedName("goodList")
    public ArrayList<LikeInfo> goodList;
}
