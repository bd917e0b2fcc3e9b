/*
 * The states key is read into a RealmList of the Realm State model.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class GetStatesInfo {
    @SerializedName("states")
    public RealmList<com.norrerio.hantalk.realm.bean.State> states;

}
