/*
 * Realm model holding a date string and the list of individual emoticon items for one set; it has
 * no primary key, and Emoticon links to it through its details field.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class EmoticonDetails extends RealmObject {
    @SerializedName("date")
    private String date;

    @SerializedName("list")
    private RealmList<EmoticonSub> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public RealmList<EmoticonSub> getList() {
        return list;
    }

    public void setList(RealmList<EmoticonSub> list) {
        this.list = list;
    }
}
