/*
 * Wraps a list of read-count entries under the key list. A missing key leaves the field null, not
 * empty.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadCountPayload implements Serializable {
    @SerializedName("list")
    public ArrayList<ReadCountPayloadInfo> list;
}
