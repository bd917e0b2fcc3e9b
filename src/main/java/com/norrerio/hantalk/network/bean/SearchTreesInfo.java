/*
 * Search result with departments and users, each with its own count. The counts are read from JSON
 * as sent and are not computed here, so nothing keeps them equal to the list sizes.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Department;
import com.norrerio.hantalk.realm.bean.Member;

import io.realm.RealmList;

import java.util.ArrayList;

public class SearchTreesInfo {
    @SerializedName("dep_count")
    public int dep_count;
    @SerializedName("departments")
    public ArrayList<Department> departments;
    @SerializedName("user_count")
    public int user_count;
    /**
     * users is a RealmList of Member objects, while departments is a plain ArrayList.
     */
    @SerializedName("users")
    public RealmList<Member> users;
}
