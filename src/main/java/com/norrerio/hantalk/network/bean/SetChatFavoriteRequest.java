/*
 * Request body with one primitive isFavorite flag, always written and false by default.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetChatFavoriteRequest {
    @SerializedName("isFavorite")
    public boolean isFavorite;
}
