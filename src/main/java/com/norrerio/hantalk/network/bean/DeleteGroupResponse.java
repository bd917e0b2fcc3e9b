/*
 * StandardResponse whose data key is parsed into a DeleteGroupInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class DeleteGroupResponse extends StandardResponse {
    @SerializedName("data")
    public DeleteGroupInfo data;
}
