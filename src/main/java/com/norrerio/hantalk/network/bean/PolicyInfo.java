/*
 * Carries lists that Gson fills from JSON. Each list stays null, not empty, when its key is
 * missing, so check for null before iterating.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PolicyInfo {
    @SerializedName("emoticonFile")
    public ArrayList<String> emoticonFile;
    /**
     * The elements are boxed Integers, so an element can be null.
     */
    @SerializedName("emoticonVersion")
    public ArrayList<Integer> emoticonVersion;
    @SerializedName("emoticonList")
    public ArrayList<String> emoticonList;
    @SerializedName("groupImages")
    public ArrayList<String> groupImages;
    @SerializedName("chatRoomColors")
    public ArrayList<ColorInfo> chatRoomColors;
}
