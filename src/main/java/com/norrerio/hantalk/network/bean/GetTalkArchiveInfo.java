/*
 * Payload whose talkArchiveOptions key holds TalkArchive entries; null when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTalkArchiveInfo {

    @SerializedName("talkArchiveOptions")
    public ArrayList<TalkArchive> talkArchiveOptions;


}
