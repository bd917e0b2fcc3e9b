/*
 * Extends StandardResponse and adds a data key holding one FloatingActionsMenu.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class FloatingActionsMenuResponse extends StandardResponse {
    @SerializedName("data")
    public FloatingActionsMenu data;

}
