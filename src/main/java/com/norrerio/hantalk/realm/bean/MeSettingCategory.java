/*
 * Describes one service entry inside a MeSetting list, with its classification code, use flag,
 * name and order all kept as strings from JSON.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MeSettingCategory extends RealmObject {
    @SerializedName("BizSystemCode")    private String BizSystemCode; //분류 코드
    @SerializedName("IsUse")            private String IsUse; //사용여부
    @SerializedName("ServiceName")      private String ServiceName; //서비스이름

    /**
     * ServiceType is the primary key, so the table holds one row per service type across all
     * settings. The same ServiceType listed under two MeSetting groups is one shared row after an
     * upsert, and a second plain insert of it is rejected.
     */
    @PrimaryKey
    @SerializedName("ServiceType")      private String ServiceType; //서비스 타입

    /**
     * SortKey is a string, so sorting on it is by characters, and "10" comes before "2".
     */
    @SerializedName("SortKey")          private String SortKey; //순서

    public String getBizSystemCode() {
        return BizSystemCode;
    }

    public void setBizSystemCode(String bizSystemCode) {
        BizSystemCode = bizSystemCode;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String isUse) {
        IsUse = isUse;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getSortKey() {
        return SortKey;
    }

    public void setSortKey(String sortKey) {
        SortKey = sortKey;
    }
}
