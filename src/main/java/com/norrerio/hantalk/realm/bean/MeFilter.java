/*
 * Stores a saved filter: the chosen categories as links to MeCategory rows, plus importance and
 * read settings kept as strings.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * With no primary key, each copy into Realm inserts a new row, and this type cannot be upserted by
 * key.
 */
public class MeFilter extends RealmObject {
    @SerializedName("categories") private RealmList<MeCategory> categories;     //카테고리 선택
    @SerializedName("importance") private String importance;    //중요도 필터
    @SerializedName("read") private String read;                //읽음처리 필터

    public RealmList<MeCategory> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<MeCategory> categories) {
        this.categories = categories;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
