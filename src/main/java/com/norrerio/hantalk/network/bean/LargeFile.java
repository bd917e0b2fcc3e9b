/*
 * Serializable Gson model of four string fields; size and expiry stay text, so nothing here checks
 * or converts their format, and Java serialization needs nothing beyond String.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LargeFile implements Serializable{
    @SerializedName("largeFileName")
    public String largeFileName;
    @SerializedName("largeFileSize")
    public String largeFileSize;
    @SerializedName("largeFileExpireDate")
    public String largeFileExpireDate;
    @SerializedName("largeFileRefer")
    public String largeFileRefer;
}
