/*
 * Request body that Gson writes as one "admin" string; under default Gson settings a null value is
 * omitted.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GroupLeaderRequest {
    @SerializedName("admin")
    public String admin;

}
