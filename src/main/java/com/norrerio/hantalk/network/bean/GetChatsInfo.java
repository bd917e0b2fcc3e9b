/*
 * Extends StandardResponse itself, so besides count and the RealmList of Talk models it also
 * carries every inherited response field.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Talk;

import io.realm.RealmList;

public class GetChatsInfo extends StandardResponse {

    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public RealmList<Talk> list;

}
