package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Both codes are sent as strings. Any left null are omitted by Gson.
 */
public class EmartMealCheckRequest {

    //e-mart 체크인 반영 요청 모델
    /**
     * 매출단말번호
     */
    @SerializedName("msrmcd")
    public String msrmcd;

    /**
     * 매장코드
     */
    @SerializedName("storecd")
    public String storecd;
}
