/*
 * Request body that Gson writes as a "members" string array; a null list is omitted.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteMembersRequest {
    @SerializedName("members")
    public ArrayList<String> members;
}
