/*
 * Favorites list whose users key is parsed directly into realm Member objects.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;

public class FavoriteInfo {

    @SerializedName("users")
    public ArrayList<Member> users;
}
