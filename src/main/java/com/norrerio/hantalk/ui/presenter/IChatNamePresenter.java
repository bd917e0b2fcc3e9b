/*
 * Contract for naming a talk: it checks extras with a Realm and the entered name.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.CreateTalkRequest;

import io.realm.Realm;

public interface IChatNamePresenter extends IActivityPresenter {
    void validateExtras(Realm realm, String talkId, CreateTalkRequest request);
    void validateChatName(String input, String name, CreateTalkRequest request);
}
