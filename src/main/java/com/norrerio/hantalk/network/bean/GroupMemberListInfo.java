/*
 * Gson model with two separate member counts and the member list.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Member;

import io.realm.RealmList;

public class GroupMemberListInfo {
    @SerializedName("memberCount")
    public int memberCount;
    @SerializedName("totalCount")
    public int totalCount;
    /**
     * Gson creates this RealmList with its no-argument constructor, so it is not attached to any
     * Realm until stored.
     */
    @SerializedName("members")
    public RealmList<Member> members;
}
