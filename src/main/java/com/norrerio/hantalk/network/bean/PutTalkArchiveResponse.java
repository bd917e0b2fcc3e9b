/*
 * Adds a data key, read as TalkArchive, to the fields of StandardResponse.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class PutTalkArchiveResponse extends StandardResponse {
    @SerializedName("data")
    public TalkArchive data;
}
