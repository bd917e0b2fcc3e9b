package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 대표 배경 이미지. Keyed by the owner's sno, so saving a new main background replaces the old
 * one; name is the image's file name on the server, empty when the default is used.
 */
public class MyProfileBgInfo extends RealmObject implements Serializable {
    @PrimaryKey
    @SerializedName("sno")
    private String sno;

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
