/*
 * Event data with a type, a target list, a tid and a chatId, read by Gson.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TalkSystemInfo implements Serializable {
    /**
     * Known values for type. The field is a plain String, so nothing stops other values arriving,
     * and comparisons should use equals.
     */
    public static final String TYPE_INVITE = "invite";
    public static final String TYPE_REJECT = "reject";
    public static final String TYPE_EXIT = "exit";

    @SerializedName("type")
    public String type;
    @SerializedName("target")
    public ArrayList<String> target;
    @SerializedName("tid")
    public String tid;
    @SerializedName("chatId")
    public String chatId;
}
