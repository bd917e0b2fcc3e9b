/*
 * Popup content read from JSON: a title, a description and a list of ReasonPopupOption entries.
 * options stays null if its key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReasonPopup implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("options")
    public ArrayList<ReasonPopupOption> options;
}
