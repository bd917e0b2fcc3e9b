/*
 * Gson model holding a status flag and a list of hash strings, which is null when absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HashListInfo {
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("hashes")
    public ArrayList<String> hashes;

}
