/*
 * Request body with two string lists under "subscribe" and "describe"; by default Gson omits a
 * null list.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MeSubscriptionsRequest {
    @SerializedName("subscribe")
    public ArrayList<String> subscribe;
    @SerializedName("describe")
    public ArrayList<String> describe;
}
