/*
 * Request body sending the ItemID and ChangeKey strings, the same keys MeInfo reads.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class MeMailDeleteRequest {

    @SerializedName("ItemID")
    public String ItemID;

    @SerializedName("ChangeKey")
    public String ChangeKey;
}
