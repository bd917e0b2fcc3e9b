package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One string stored as an object, so that it can sit in a RealmList (e.g. the group images).
 */
public class RealmString extends RealmObject {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
