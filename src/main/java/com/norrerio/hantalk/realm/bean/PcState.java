package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * PC 접속 상태. Serializable, as Member travels whole in a Bundle; no primary key, so each save
 * adds a row.
 */
public class PcState extends RealmObject implements Serializable {
    /**
     * Hex RGB without the leading "#".
     */
    @SerializedName("color")
    private String color;

    public String getColor() {
        return color;
    }
}
