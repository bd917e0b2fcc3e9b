/*
 * Reports whether a group deletion succeeded and which groupId it concerned.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class DeleteGroupInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("groupId")
    public String groupId;
}
