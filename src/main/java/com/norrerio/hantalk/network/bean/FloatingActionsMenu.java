/*
 * Floating menu settings from JSON: the isUse flag and the FloatingButton entries; a missing list
 * stays null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FloatingActionsMenu implements Serializable {
    @SerializedName("isUse")
    public boolean isUse;
    @SerializedName("floatingBtnList")
    public ArrayList<FloatingButton> floatingBtnList;

}
