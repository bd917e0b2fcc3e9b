/*
 * Realm model tying one chat id to its background colour settings, one row per chat id.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChatRoomInfo extends RealmObject{
    /**
     * Saving with an existing chatId through Realm's update copy overwrites that chat's colour
     * link rather than adding a row.
     */
    @PrimaryKey
    @SerializedName("chatId")
    private String chatId;

    @SerializedName("bgColorInfo")
    private ChatRoomColorInfo bgColorInfo;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public ChatRoomColorInfo getBgColorInfo() {
        return bgColorInfo;
    }

    public void setBgColorInfo(ChatRoomColorInfo bgColorInfo) {
        this.bgColorInfo = bgColorInfo;
    }
}
