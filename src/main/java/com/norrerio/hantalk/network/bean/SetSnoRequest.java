/*
 * Request body with one sno string. SetSnoListRequest uses the same key for an array.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetSnoRequest {
    @SerializedName("sno")
    public String sno;
}
