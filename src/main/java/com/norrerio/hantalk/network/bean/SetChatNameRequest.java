/*
 * Request body with one name string. A null name is omitted under Gson defaults.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class SetChatNameRequest {
    @SerializedName("name")
    public String name;
}
