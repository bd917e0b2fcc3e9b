/*
 * Request body that Gson writes as a JSON object, using the key given on each field.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostGroupRequest implements Serializable {
    @SerializedName("name")
    public String name;
    /**
     * The four boolean fields are primitives. Under Gson's default settings they are always
     * written, as false when unset. Null strings and lists are left out of the JSON.
     */
    @SerializedName("isPublic")
    public boolean isPublic;
    @SerializedName("anonymous")
    public boolean anonymous;
    @SerializedName("members")
    public ArrayList<String> members;
    @SerializedName("profile_pic")
    public String profile_pic;
    @SerializedName("hashes")
    public ArrayList<String> hashes;
    @SerializedName("description")
    public String description;
    @SerializedName("userInvite")
    public boolean userInvite;
    @SerializedName("forceNotiOffOption")
    public boolean forceNotiOffOption;
    @SerializedName("groupId")
    public String groupId;
}
