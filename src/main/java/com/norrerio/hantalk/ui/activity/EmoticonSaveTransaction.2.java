/*
 * Realm write transaction that passes an emoticon title and the server response to the static
 * EmoticonSubscriber.saveEmoticon. It keeps no subscriber or activity reference, and the write
 * commits after execute returns.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetEmoticonResponse;

import io.realm.Realm;

final class EmoticonSaveTransaction implements Realm.Transaction {

    private final String title;

    private final GetEmoticonResponse response;

    private EmoticonSaveTransaction(String title, GetEmoticonResponse response) {

        this.title = title;

        this.response = response;
    }

    public static Realm.Transaction lambdaFactory$(String title, GetEmoticonResponse response) {

        return new EmoticonSaveTransaction(title, response);
    }

    @SuppressWarnings("Convert2MethodRef")
    @Override
    public void execute(Realm realm) {

        EmoticonSubscriber.saveEmoticon(title, response, realm);
    }

}
