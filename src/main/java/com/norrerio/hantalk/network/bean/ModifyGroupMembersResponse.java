/*
 * Response envelope reading an InviteMembersInfo from the "data" key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ModifyGroupMembersResponse extends StandardResponse {
    @SerializedName("data")
    public InviteMembersInfo data;
}
