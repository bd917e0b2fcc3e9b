/*
 * Holds a single file policy value, videoMaxSize, read by Gson.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilePolicies implements Serializable {
    @SerializedName("videoMaxSize")
    public int videoMaxSize;

}
