/*
 * Request body whose only JSON key is type; Gson writes the field under that name.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetBadgesRequest {

    @SerializedName("type")
    public String type;


}
