/*
 * Version data with five string keys. version stays a string, so a plain string comparison would
 * rank 1.10 below 1.9; comparing versions needs parsing first.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("version")
    public String version;
    @SerializedName("download")
    public String download;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public String type;
    @SerializedName("hybrid")
    public String hybrid;
}
