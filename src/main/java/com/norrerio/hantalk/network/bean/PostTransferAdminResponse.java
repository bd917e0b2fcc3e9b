/*
 * Adds a data key, read as TransferAdminInfo, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class PostTransferAdminResponse extends StandardResponse {
    @SerializedName("data")
    public TransferAdminInfo data;
}
