/*
 * Four string keys that Gson reads or writes; State has the same shape but is a separate type.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PcState implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("role")
    public String role;
    @SerializedName("color")
    public String color;
}
