/*
 * Holds the notification settings that Gson fills from the JSON keys named in SerializedName and
 * that Realm stores; the boolean flags are read and written in is/set pairs, with one pair for
 * talk sound and four for the "me" kinds.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * 알림 설정 정보. Held by Blossom; every field is primitive, so a key missing from the JSON reads
 * as false or 0.
 */
public class Notice extends RealmObject {
    @SerializedName("withSound")
    private boolean withSound;

    @SerializedName("hideMessage")
    private boolean hideMessage;

    /**
     * Unlike the flags, this is a number in the JSON, not true or false.
     */
    @SerializedName("multiDevice")
    private int multiDevice;

    @SerializedName("talkSound")
    private boolean talkSound;

    /**
     * Each me*Sound flag maps the JSON key of the same name.
     */
    @SerializedName("meMailSound")
    private boolean meMailSound;

    @SerializedName("meApprovalSound")
    private boolean meApprovalSound;

    @SerializedName("meScheduleSound")
    private boolean meScheduleSound;

    @SerializedName("meWriteSound")
    private boolean meWriteSound;

    public boolean isWithSound() {
        return withSound;
    }

    /**
     * On an object Realm manages, each setter may run only inside a write transaction; outside
     * one, Realm throws.
     */
    public void setWithSound(boolean withSound) {
        this.withSound = withSound;
    }

    public boolean isTalkSound() {
        return talkSound;
    }

    public void setTalkSound(boolean talkSound) {
        this.talkSound = talkSound;
    }

    public boolean isMeMailSound() {
        return meMailSound;
    }

    public void setMeMailSound(boolean meMailSound) {
        this.meMailSound = meMailSound;
    }

    public boolean isMeApprovalSound() {
        return meApprovalSound;
    }

    public void setMeApprovalSound(boolean meApprovalSound) {
        this.meApprovalSound = meApprovalSound;
    }

    public boolean isMeScheduleSound() {
        return meScheduleSound;
    }

    public void setMeScheduleSound(boolean meScheduleSound) {
        this.meScheduleSound = meScheduleSound;
    }

    public boolean isMeWriteSound() {
        return meWriteSound;
    }

    public void setMeWriteSound(boolean meWriteSound) {
        this.meWriteSound = meWriteSound;
    }
}
