/*
 * Payload whose list key holds MeInfo entries; null when the key is absent.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMeListInfo {

    @SerializedName("list")
    public ArrayList<MeInfo> list;


}
