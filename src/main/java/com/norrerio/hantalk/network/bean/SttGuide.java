/*
 * Result with an ok flag and a list of guide strings. The list is null if its key is missing.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SttGuide {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("sttGuide")
    public ArrayList<String> sttGuide;
}
