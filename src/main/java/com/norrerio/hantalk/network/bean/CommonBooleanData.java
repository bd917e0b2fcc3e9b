/*
 * A single ok flag, read as false when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class CommonBooleanData {
    @SerializedName("ok")
    public boolean ok;
}
