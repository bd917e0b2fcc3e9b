/*
 * Request body with one primitive notice flag, always written.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetNoticeRequest {
    @SerializedName("notice")
    public boolean notice;
}
