/*
 * Request body with one systemcode string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetLegacyRequest {
    @SerializedName("systemcode")
    public String systemcode;
}
