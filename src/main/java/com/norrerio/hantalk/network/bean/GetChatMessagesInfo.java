/*
 * Chat message payload from JSON: count and totalCount, plus three separate ChatMessageInfo lists
 * under list, reads and result. Each list is filled on its own and stays null when its key is
 * absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetChatMessagesInfo {

    @SerializedName("count")
    public int count;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("list")
    public ArrayList<ChatMessageInfo> list;
    @SerializedName("reads")
    public ArrayList<ChatMessageInfo> reads;
    @SerializedName("result")
    public ArrayList<ChatMessageInfo> result;
}
