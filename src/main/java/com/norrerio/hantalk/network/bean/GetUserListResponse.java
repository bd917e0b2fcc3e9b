/*
 * Response envelope that reads the "data" key into a FavoriteInfo object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetUserListResponse extends StandardResponse {
    @SerializedName("data")
    public FavoriteInfo data;
}
