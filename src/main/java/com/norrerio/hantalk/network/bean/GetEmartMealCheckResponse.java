/*
 * Extends StandardResponse and adds a data key holding the meal check data object.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

public class GetEmartMealCheckResponse extends StandardResponse {
    @SerializedName("data")
    public EmartMealCheckData data;

}
