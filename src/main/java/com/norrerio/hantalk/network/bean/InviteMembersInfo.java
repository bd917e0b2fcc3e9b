/*
 * Gson model with a status flag and member strings; ModifyGroupMembersResponse wraps it under
 * "data".
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteMembersInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("members")
    public ArrayList<String> members;
}
