/*
 * Request body of three String fields, category, item and result, which Gson serializes under JSON
 * keys of the same names.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppAccessAgreementRequest implements Serializable {
    @SerializedName("category")
    public String category;

    @SerializedName("item")
    public String item;

    @SerializedName("result")
    public String result;

}
