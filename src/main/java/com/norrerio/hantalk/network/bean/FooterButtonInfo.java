/*
 * A type/param pair from JSON; absent keys leave both fields null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class FooterButtonInfo {
    @SerializedName("type")
    public String type = null;
    @SerializedName("param")
    public String param = null;

}
