/*
 * One option of a ReasonPopup, with a code, a name and a description, all kept as strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReasonPopupOption implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
}
