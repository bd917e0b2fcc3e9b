/*
 * Response envelope that reads a GetProfileBgInfo from the "data" key alongside the inherited
 * StandardResponse fields.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetUserBgResponse extends StandardResponse {
    @SerializedName("data")
    public GetProfileBgInfo data;
}
