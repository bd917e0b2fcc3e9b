/*
 * Realm model storing an integer badge count per group id, one row per id.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Group extends RealmObject {
    /**
     * Update copies with the same groupId overwrite badges rather than adding a row, and a JSON
     * record without badges stores 0.
     */
    @PrimaryKey
    @SerializedName("groupId")
    private String groupId;

    @SerializedName("badges")
    private int badges;

    public int getBadges() {
        return badges;
    }

    public void setBadges(int badges) {
        this.badges = badges;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
