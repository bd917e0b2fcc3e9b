/*
 * Serializable Gson model of a member's identity, organization strings, two state objects, an
 * install flag, an unread count and a picture. Java serialization writes every field, so State and
 * PcState must themselves be Serializable whenever those fields are non-null.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberInfo implements Serializable{
    @SerializedName("sno")
    public String sno;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("name")
    public String name;
    @SerializedName("department")
    public String department;
    @SerializedName("department_snm")
    public String department_snm;
    @SerializedName("company")
    public String company;
    @SerializedName("duty")
    public String duty;
    @SerializedName("rank")
    public String rank;
    @SerializedName("state")
    public State state;
    @SerializedName("pcState")
    public PcState pcState;
    @SerializedName("isInstalled")
    public boolean isInstalled;
    /**
     * unread defaults to 0 when the key is absent, so a 0 here cannot tell a missing key from
     * nothing unread.
     */
    @SerializedName("unread")
    public int unread;
    @SerializedName("profile_pic")
    public String profile_pic;
}
