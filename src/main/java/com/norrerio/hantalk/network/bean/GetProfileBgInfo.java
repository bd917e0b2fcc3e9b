/*
 * Profile background payload: a ProfileBgInfo list plus one mainProfileBg, which is read into the
 * Realm model MyProfileBgInfo.
 */
package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.realm.bean.MyProfileBgInfo;

import java.util.ArrayList;

public class GetProfileBgInfo {

    @SerializedName("profileBgList")
    public ArrayList<ProfileBgInfo> profileBgList;

    @SerializedName("mainProfileBg")
    public MyProfileBgInfo mainProfileBg;
}
