/*
 * Result of a meal check-in: ok and result status Strings, a message, and the meal count, date,
 * time and type text, all held as Strings.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class EmartMealCheckData {
    //e-mart 체크인 반영 응답 모델

    @SerializedName("ok")
    public String ok;
    @SerializedName("result")
    public String result;
    @SerializedName("message")
    public String message;          //결과 메시지


    @SerializedName("mealCount")
    public String mealCount;
    @SerializedName("mealDate")
    public String mealDate;
    /**
     * The key is mealtime in lower case, unlike mealDate and mealTypeText.
     */
    @SerializedName("mealtime")
    public String mealtime;
    @SerializedName("mealTypeText")
    public String mealTypeText;
}
