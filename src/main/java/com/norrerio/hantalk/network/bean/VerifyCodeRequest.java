/*
 * Request body sending the authcode, under an all-lower-case key, together with its ticket.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeRequest {
    @SerializedName("authcode")
    public String authcode;
    @SerializedName("ticket")
    public String ticket;
}
