/*
 * Request body that writes a String array as a JSON array under the singular key sno.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetSnoListRequest {
    @SerializedName("sno")
    public String[] sno;
}
