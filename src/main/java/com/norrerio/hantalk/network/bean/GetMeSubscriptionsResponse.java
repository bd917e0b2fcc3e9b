/*
 * Here data is an array, read directly into a RealmList of MeSetting models.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.MeSetting;

import io.realm.RealmList;

public class GetMeSubscriptionsResponse extends StandardResponse {
    @SerializedName("data")
    public RealmList<MeSetting> data;
}
