/*
 * Client configuration that holds file policies as a nested FilePolicies object under
 * filePolicies.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientConfigInfo implements Serializable {
    @SerializedName("filePolicies")
    public FilePolicies filePolicies;
}
