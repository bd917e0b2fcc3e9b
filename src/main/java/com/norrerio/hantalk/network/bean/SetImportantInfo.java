package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetImportantInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("TodoID")
    public String TodoID;
}
