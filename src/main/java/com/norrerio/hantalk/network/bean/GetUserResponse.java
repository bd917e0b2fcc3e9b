/*
 * Envelope that parses "data" straight into the Realm model Member, which Gson creates as a
 * standalone object not attached to any Realm.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Member;

public class GetUserResponse extends StandardResponse {
    @SerializedName("data")
    public Member data;
}
