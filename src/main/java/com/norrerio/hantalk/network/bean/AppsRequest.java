/*
 * Request body carrying the menu ids as a single String under the menuIds key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class AppsRequest {

    @SerializedName("menuIds")
    public String menuIds;
}
