package com.norrerio.hantalk.realm.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 대화방 참여자: the chat id of a stored talk and the sno of each of its members. Built from the
 * Talk by RealmHelper.getTalkMember and not stored itself, so it can travel in an Intent.
 */
public class TalkMember implements Serializable {
    private final String chatId;
    private final ArrayList<String> members;

    public TalkMember(String chatId, ArrayList<String> members) {
        this.chatId = chatId;
        this.members = members;
    }

    public ArrayList<String> getMembers() {
        return members;
    }
}
