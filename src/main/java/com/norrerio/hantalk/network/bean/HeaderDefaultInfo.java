/*
 * Gson model of nineteen string fields read from snake_case JSON keys, covering names, contact
 * details and organization text. Every value stays the raw string the server sent, so any parsing
 * or formatting happens wherever the fields are read. A missing key leaves its field null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class HeaderDefaultInfo {
    @SerializedName("grd_duty_nm")
    public String grdDutyNm;
    @SerializedName("emp_nm")
    public String empNm;
    @SerializedName("job_group_job_nm")
    public String jobGroupJobNm;
    @SerializedName("age_sex")
    public String ageSex;
    /**
     * Kept as a String, so Gson accepts whatever text arrives without converting it to a boolean.
     */
    @SerializedName("in_offi_yn")
    public String inOffiYn;
    @SerializedName("org_period")
    public String orgPeriod;
    @SerializedName("group_ymd")
    public String groupYmd;
    @SerializedName("comp_ymd")
    public String compYmd;
    @SerializedName("retire_ymd")
    public String retireYmd;
    @SerializedName("email")
    public String email;
    @SerializedName("cell_phone")
    public String cellPhone;
    @SerializedName("home_type")
    public String homeType;
    @SerializedName("curr_addr")
    public String currAddr;
    @SerializedName("enter_sch")
    public String enterSch;
    @SerializedName("enter_major")
    public String enterMajor;
    @SerializedName("comp_phone")
    public String compPhone;
    @SerializedName("org_nm")
    public String orgNm;
    @SerializedName("company_nm")
    public String companyNm;
    @SerializedName("emp_no")
    public String empNo;

}
