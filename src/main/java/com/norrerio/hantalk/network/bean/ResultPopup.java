/*
 * Popup text with a title and desc. It has the same two keys as ReasonPopup but no options.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultPopup implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
}
