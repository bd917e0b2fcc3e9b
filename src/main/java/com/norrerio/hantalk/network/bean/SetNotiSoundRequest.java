/*
 * Request body with one sound string.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetNotiSoundRequest {
    @SerializedName("sound")
    public String sound;
}
