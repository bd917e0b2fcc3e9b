/*
 * Gson model for one entry of an app listing. Every field is a String named exactly as its JSON
 * key, so Gson maps keys to fields directly, and any key absent from the response leaves its field
 * null. Implementing Serializable lets whole instances be written with Java serialization.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppfficeInfo implements Serializable {

    @SerializedName("APP_ID")
    public String APP_ID;
    @SerializedName("APP_KIND")
    public String APP_KIND;
    @SerializedName("APP_Name")
    public String APP_Name;
    @SerializedName("APP_Desc")
    public String APP_Desc;
    @SerializedName("APP_Version")
    public String APP_Version;
    @SerializedName("APP_RegDate")
    public String APP_RegDate;
    @SerializedName("APP_UpdDate")
    public String APP_UpdDate;
    @SerializedName("APP_EmpNm")
    public String APP_EmpNm;
    @SerializedName("APP_EmpEmail")
    public String APP_EmpEmail;
    @SerializedName("APP_DepNm")
    public String APP_DepNm;
    @SerializedName("APP_ComCode")
    public String APP_ComCode;
    @SerializedName("APP_InsturL")
    public String APP_InsturL;
    @SerializedName("APP_ICON_URL")
    public String APP_ICON_URL;
    @SerializedName("APP_EXE_URL")
    public String APP_EXE_URL;
    @SerializedName("APP_OPEN_TYPE")
    public String APP_OPEN_TYPE;
    @SerializedName("APP_PACKAGE_NM")
    public String APP_PACKAGE_NM;
    @SerializedName("APP_SCHEMES")
    public String APP_SCHEMES;
    @SerializedName("APP_DeviceInfo")
    public String APP_DeviceInfo;
    /**
     * Counts such as downloads, stars and reviews arrive as Strings, so callers must parse them
     * before doing arithmetic and must handle null or non-numeric text.
     */
    @SerializedName("APP_DOWNLOAD_CNT")
    public String APP_DOWNLOAD_CNT;

    @SerializedName("APP_STAR_CNT")
    public String APP_STAR_CNT;
    @SerializedName("APP_REVIEW_CNT")
    public String APP_REVIEW_CNT;

    /**
     * Unlike the other keys, this one is lower case, and the JSON key must match exactly,
     * including case.
     */
    @SerializedName("app_new_fg")
    public String app_new_fg;

    @SerializedName("ROW_NUM")
    public String ROW_NUM;
    @SerializedName("Priority")
    public String Priority;
}
