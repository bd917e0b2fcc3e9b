/*
 * Request body sending the state as a plain string, unlike MemberInfo, where "state" parses into a
 * State object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ModifyStateRequest {
    @SerializedName("state")
    public String state;
}
