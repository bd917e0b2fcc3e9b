/*
 * Request body that Gson writes as a single "isAdmin" boolean, sent as false unless set.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GroupAdminRequest {
    @SerializedName("isAdmin")
    public boolean isAdmin;

}
