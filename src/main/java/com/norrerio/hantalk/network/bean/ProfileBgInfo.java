/*
 * Describes one image entry that Gson reads from JSON: its names, size, mime type, date, pixel
 * dimensions and orientation, plus a flag choosing between its two uses.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileBgInfo implements Serializable {
    @SerializedName("filename")
    public String filename;
    @SerializedName("name")
    public String name;
    /**
     * size is a long, so values beyond the int range still fit.
     */
    @SerializedName("size")
    public long size;
    @SerializedName("sno")
    public String sno;
    @SerializedName("mime")
    public String mime;
    @SerializedName("viewName")
    public String viewName;
    @SerializedName("date")
    public String date;
    /**
     * width, height and orientation are ints that read as 0 when their keys are absent.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("orientation")
    public int orientation;
    /**
     * 0(false): 배경이미지, 1(true): 대표사진
     */
    @SerializedName("isMain")
    public boolean isMain;
}
