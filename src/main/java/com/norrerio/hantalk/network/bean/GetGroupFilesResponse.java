/*
 * Extends StandardResponse and adds a data key holding one GetGroupFilesInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetGroupFilesResponse extends StandardResponse {
    @SerializedName("data")
    public GetGroupFilesInfo data;

}
