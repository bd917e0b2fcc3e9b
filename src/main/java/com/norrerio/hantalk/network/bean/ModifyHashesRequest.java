/*
 * Request body sending one "hashes" string array, omitted by default when null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModifyHashesRequest {
    @SerializedName("hashes")
    public ArrayList<String> hashes;
}
