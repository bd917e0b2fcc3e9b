/*
 * Request body for posting a comment: a type, text or an emoticon, and for attachments the size,
 * dimensions, view name and file type. Gson writes primitive fields even when they are unset, so
 * width, height and size go out as 0.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class CommentRequest {

    @SerializedName("type")
    public String type;
    @SerializedName("text")
    public String text;
    @SerializedName("emo")
    public String emo;            //feed comment emo
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("size")
    public long size;

    @SerializedName("attachment")
    public String attachment;
    @SerializedName("viewName")
    public String viewName;
    @SerializedName("fileType")
    public String fileType;
}
