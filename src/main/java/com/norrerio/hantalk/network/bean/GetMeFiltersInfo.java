/*
 * Payload whose list key is read into a RealmList of the Realm model MeCategory.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.MeCategory;

import io.realm.RealmList;

public class GetMeFiltersInfo {

    @SerializedName("list")
    public RealmList<MeCategory> list;


}
