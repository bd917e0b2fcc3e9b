/*
 * One entry of FloatingActionsMenu.floatingBtnList, read by Gson; every value, including sno, is
 * kept as a raw string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FloatingButton implements Serializable {
    @SerializedName("sno")
    public String sno;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("img")
    public String img;

}
