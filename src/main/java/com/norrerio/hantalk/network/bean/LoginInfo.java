/*
 * Serializable Gson model returned inside LoginResponse; Java serialization writes all five
 * fields, token and ticket included, and needRegister defaults to false when the key is missing.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    @SerializedName("sno")
    public String sno;
    @SerializedName("token")
    public String token;
    @SerializedName("ticket")
    public String ticket;
    @SerializedName("needRegister")
    public boolean needRegister;
    @SerializedName("deviceId")
    public String deviceId;
}
