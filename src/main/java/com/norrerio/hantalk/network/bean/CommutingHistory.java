package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Every value is a string, so parse sensingTime and regDate before comparing or sorting them.
 */
public class CommutingHistory {
    //출퇴근 등록이력을 가져오는 Data JSON

    //출퇴근 구분 코드
    @SerializedName("regType")
    public String regType;
    //회사Code
    @SerializedName("companyCode")
    public String companyCode;
    //등록시간
    @SerializedName("sensingTime")
    public String sensingTime;
    //사번
    @SerializedName("empNo")
    public String empNo;
    //등록일
    @SerializedName("regDate")
    public String regDate;
    //등록 사유
    @SerializedName("reason")
    public String reason;
}
