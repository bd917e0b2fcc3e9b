/*
 * Describes one file as Gson reads it from JSON; FeedInfo.attachments and GetGroupFilesInfo.list
 * both hold these.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileInfo implements Serializable {
    @SerializedName("type")
    public String type;
    @SerializedName("date")
    public String date;
    @SerializedName("isCompress")
    public boolean isCompress;
    @SerializedName("name")
    public String name;
    @SerializedName("viewName")
    public String viewName;
    @SerializedName("thumb")
    public boolean thumb;
    @SerializedName("fileType")
    public String fileType;
    @SerializedName("mime")
    public String mime;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("attachment")
    public String attachment;
    /**
     * Kept as a long so sizes beyond the int range still parse.
     */
    @SerializedName("size")
    public long size;
    @SerializedName("filePath")
    public String filePath;
    /**
     * Thumbnail dimensions are separate from width and height; a missing key leaves each at 0.
     */
    @SerializedName("thumbWidth")
    public int thumbWidth;
    @SerializedName("thumbHeight")
    public int thumbHeight;

}
