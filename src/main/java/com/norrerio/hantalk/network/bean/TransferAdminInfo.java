/*
 * Result data with ok, an sno and an isAdmin flag. Both flags read as false if absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class TransferAdminInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("sno")
    public String sno;
    @SerializedName("isAdmin")
    public boolean isAdmin;
}
