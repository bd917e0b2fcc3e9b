/*
 * Realm model for one stored record keyed by a version string, which Gson can also fill from JSON
 * using key names identical to the field names. It gathers in one object a token string, two key
 * strings, a member, a default chat background, emoticon sets, a notice, states, group image
 * strings and a notification sound. The non-string values are Realm links or lists, so on a
 * managed instance each getter reads through Realm. The accessors only read and write fields, with
 * no checks or defaults.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Blossom extends RealmObject{
    /**
     * Primary key: writing another Blossom with the same version through Realm's update copy
     * replaces this row, and on a managed instance the key cannot be changed afterwards.
     */
    @PrimaryKey
    @SerializedName("version")
    private String version;

    @SerializedName("fcmToken")
    private String fcmToken;

    @SerializedName("rsaPublickey")
    private String rsaPublickey;

    @SerializedName("rsaPrivatekey")
    private String rsaPrivatekey;

    @SerializedName("member")
    private Member member;

    @SerializedName("defaultBg")
    private ChatRoomColorInfo defaultBg;

    /**
     * On a managed instance Realm returns a live list that is never null, but an instance Gson
     * builds from JSON without this key holds null until a list is set.
     */
    @SerializedName("emoticonList")
    private RealmList<Emoticon> emoticonList;

    @SerializedName("notice")
    private Notice notice;

    @SerializedName("states")
    private RealmList<State> states;

    @SerializedName("groupImages")
    private RealmList<RealmString> groupImages;

    @SerializedName("notiSound")
    private NotiSound notiSound;

    public RealmList<State> getStates() {
        return states;
    }

    public void setStates(RealmList<State> states) {
        this.states = states;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public RealmList<Emoticon> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(RealmList<Emoticon> emoticonList) {
        this.emoticonList = emoticonList;
    }

    public ChatRoomColorInfo getDefaultBg() {
        return defaultBg;
    }

    public void setDefaultBg(ChatRoomColorInfo defaultBg) {
        this.defaultBg = defaultBg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getRsaPublickey() {
        return rsaPublickey;
    }

    public void setRsaPublickey(String rsaPublickey) {
        this.rsaPublickey = rsaPublickey;
    }

    public String getRsaPrivatekey() {
        return rsaPrivatekey;
    }

    public void setRsaPrivatekey(String rsaPrivatekey) {
        this.rsaPrivatekey = rsaPrivatekey;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public RealmList<RealmString> getGroupImages() {
        return groupImages;
    }

    public void setGroupImages(RealmList<RealmString> groupImages) {
        this.groupImages = groupImages;
    }

    public NotiSound getNotiSound() {
        return notiSound;
    }

    public void setNotiSound(NotiSound notiSound) {
        this.notiSound = notiSound;
    }
}
