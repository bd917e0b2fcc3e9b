/*
 * Payload whose list key holds plain strings; null when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSecurityInfo {

    @SerializedName("list")
    public ArrayList<String> list;


}
