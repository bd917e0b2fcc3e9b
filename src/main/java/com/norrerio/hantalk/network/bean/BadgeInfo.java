/*
 * Five int counters keyed me, chat, feed, notice and group. The class is package-private, so only
 * code in this package can name it.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

class BadgeInfo {

    @SerializedName("me")
    public int me;
    @SerializedName("chat")
    public int chat;
    @SerializedName("feed")
    public int feed;
    @SerializedName("notice")
    public int notice;
    @SerializedName("group")
    public int group;
}
