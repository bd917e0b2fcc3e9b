/*
 * Extends StandardResponse and reads data straight into one Realm Talk model.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Talk;

public class GetTalkResponse extends StandardResponse {
    @SerializedName("data")
    public Talk data;
}
