/*
 * Comment payload: a count and the CommentInfo list, each read from its JSON key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCommentsInfo {

    @SerializedName("count")
    public int count;
    @SerializedName("comments")
    public ArrayList<CommentInfo> comments;

}
