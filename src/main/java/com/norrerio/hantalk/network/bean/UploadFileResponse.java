/*
 * Adds a data key, read as FileInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class UploadFileResponse extends StandardResponse {
    @SerializedName("data")
    public FileInfo data;
}
