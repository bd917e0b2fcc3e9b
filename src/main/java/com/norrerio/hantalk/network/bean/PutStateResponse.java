/*
 * Adds a data key to StandardResponse, read directly into WorkState from the realm bean package.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.WorkState;

public class PutStateResponse extends StandardResponse {
    @SerializedName("data")
    public WorkState data;
}
