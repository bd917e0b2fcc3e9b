/*
 * Response envelope carrying a LoginInfo under the "data" key.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends StandardResponse {
    @SerializedName("data")
    public LoginInfo data;
}
