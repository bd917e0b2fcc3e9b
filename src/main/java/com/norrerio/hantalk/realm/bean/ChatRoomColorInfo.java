/*
 * Realm model, also Gson-mapped and Java-serializable, holding strings for a chat room's date,
 * system text, background and watermark colours plus a single-setting flag. It declares no primary
 * key and is referenced by ChatRoomInfo and by Blossom's default background.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class ChatRoomColorInfo extends RealmObject implements Serializable{

    @SerializedName("date")
    private String date;

    @SerializedName("system")
    private String system;

    @SerializedName("background")
    private String background;

    @SerializedName("watermark")
    private String watermark;

    /**
     * Gson reads JSON key isSingleSetting into this field, and a missing key leaves it false; the
     * setter drops the is prefix.
     */
    @SerializedName("isSingleSetting")
    private boolean isSingleSetting;

    public boolean isSingleSetting() {
        return isSingleSetting;
    }

    public void setSingleSetting(boolean singleSetting) {
        isSingleSetting = singleSetting;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }
}
