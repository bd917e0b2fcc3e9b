/*
 * Holds one selectable classification entry. Gson fills it from the JSON keys named in
 * @SerializedName, and Realm stores one row per BizSystem value. On a Realm-managed instance the
 * setters must run inside a write transaction. Every field except isChecked stays a string, as the
 * JSON gives it.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MeCategory extends RealmObject{
    /**
     * BizSystem is the primary key, so the table holds at most one row per value. A repeated value
     * replaces that row on an upsert and is rejected on a plain insert.
     */
    @PrimaryKey
    @SerializedName("BizSystem")
    private String BizSystem;       //분류

    @SerializedName("BizSystemCode") private String BizSystemCode; //분류 코드
    @SerializedName("BizSystemName") private String BizSystemName; //분류 명
    @SerializedName("IsUse")         private String IsUse;         //사용 여부
    @SerializedName("ServiceName")   private String ServiceName;   //서비스 명
    @SerializedName("ServiceType")   private String ServiceType;   //서비스 타입
    /**
     * SortKey is text, so ordering by it compares characters, and "10" sorts before "2".
     */
    @SerializedName("SortKey")       private String SortKey;       //정렬 키

    /**
     * isChecked also has a JSON key, so it is filled from the payload when present; when absent it
     * stays false.
     */
    @SerializedName("isChecked")     private boolean isChecked;      //선택

    public String getBizSystem() {
        return BizSystem;
    }

    public void setBizSystem(String bizSystem) {
        BizSystem = bizSystem;
    }

    public String getBizSystemCode() {
        return BizSystemCode;
    }

    public void setBizSystemCode(String bizSystemCode) {
        BizSystemCode = bizSystemCode;
    }

    public String getBizSystemName() {
        return BizSystemName;
    }

    public void setBizSystemName(String bizSystemName) {
        BizSystemName = bizSystemName;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
