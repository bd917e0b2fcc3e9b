/*
 * Request body that Gson writes as JSON with six string keys; under default Gson settings any
 * field left null, pwd included, is omitted from the body.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("name")
    public String name;
    @SerializedName("wide")
    public String wide;
    @SerializedName("sno")
    public String sno;
    @SerializedName("pwd")
    public String pwd;
    @SerializedName("type")
    public String type;
}
