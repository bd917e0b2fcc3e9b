/*
 * Request body sending a single "talkArchiveCode" string, omitted by default when null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class ModifyTalkArchiveRequest {
    @SerializedName("talkArchiveCode")
    public String talkArchiveCode;

}
