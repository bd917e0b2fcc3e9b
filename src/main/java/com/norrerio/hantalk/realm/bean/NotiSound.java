package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * 알림음. name is the label shown in the settings list, sound the file of the sound.
 */
public class NotiSound extends RealmObject {
    @SerializedName("name")
    private String name;

    @SerializedName("sound")
    private String sound;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
