/*
 * Extends StandardResponse and adds a data key holding one GroupMemberListInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetGroupMembersResponse extends StandardResponse {
    @SerializedName("data")
    public GroupMemberListInfo data;

}
