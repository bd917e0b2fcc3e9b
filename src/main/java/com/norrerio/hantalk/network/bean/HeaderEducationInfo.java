/*
 * Gson model of five string fields mapped from snake_case JSON keys; each is null when its key is
 * absent, and no value is converted.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class HeaderEducationInfo {
    @SerializedName("grad_nm")
    public String gradNm;
    @SerializedName("end_ym")
    public String endYm;
    @SerializedName("major_nm")
    public String majorNm;
    @SerializedName("sch_nm")
    public String schNm;
    @SerializedName("sch_grd_nm")
    public String schGrdNm;

}
