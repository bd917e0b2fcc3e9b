/*
 * Describes one setting group, keyed by Code, that owns an ordered list of MeSettingCategory
 * entries. Gson fills it from JSON, and Realm stores the group and its list as linked objects.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class MeSetting extends RealmObject {
    @SerializedName("Code")    @PrimaryKey
    private String Code ;           //코드

    @SerializedName("Name")   @Required
    private String Name ;           //이름

    @SerializedName("SortKey") private String SortKey; //정렬순서

    /**
     * The list keeps the order the JSON gave, separate from any SortKey values inside the entries.
     */
    @SerializedName("Service") private RealmList<MeSettingCategory> Service;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSortKey() {
        return SortKey;
    }

    public void setSortKey(String sortKey) {
        SortKey = sortKey;
    }

    public RealmList<MeSettingCategory> getService() {
        return Service;
    }

    public void setService(RealmList<MeSettingCategory> service) {
        Service = service;
    }
}
