/*
 * Gson model whose eight string fields map snake_case JSON keys to camelCase names; only the
 * annotations tie them to the server, so each key string must match exactly, including case.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class HeaderAppointmentInfo {

    @SerializedName("cau_nm")
    public String cauNm;
    @SerializedName("pos_grd_nm")
    public String posGrdNm;
    @SerializedName("phm_duty_nm")
    public String phmDutyNm;
    @SerializedName("type_nm")
    public String typeNm;
    @SerializedName("company_nm")
    public String companyNm;
    @SerializedName("org_nm")
    public String orgNm;
    @SerializedName("dis_org_nm")
    public String disOrgNm;
    @SerializedName("cam_ymd")
    public String camYmd;
}
