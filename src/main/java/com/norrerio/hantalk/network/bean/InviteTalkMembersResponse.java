/*
 * Response envelope placing an InviteTalkMembersInfo under the "data" key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class InviteTalkMembersResponse extends StandardResponse {
    @SerializedName("data")
    public InviteTalkMembersInfo data;
}
