/*
 * Response envelope that reads a VersionInfo object from the "data" key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetVersionResponse extends StandardResponse {
    @SerializedName("data")
    public VersionInfo data;
}
