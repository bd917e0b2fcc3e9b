package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 상태 목록의 항목. Rows are keyed by code, so the list saved again replaces each state's name
 * and color.
 */
public class State extends RealmObject {
    @PrimaryKey
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String color;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
