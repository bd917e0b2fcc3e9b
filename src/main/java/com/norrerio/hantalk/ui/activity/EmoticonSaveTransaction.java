/*
 * Wraps an emoticon title and the server response as a Realm.Transaction so they can be passed to
 * executeTransaction. Its execute method only delegates to EmoticonSaveSubscriber.saveEmoticon,
 * using the Realm that it receives while the write is open.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetEmoticonResponse;

import io.realm.Realm;

final class EmoticonSaveTransaction implements Realm.Transaction {
    private final String emoticonTitle;
    private final GetEmoticonResponse response;

    private EmoticonSaveTransaction(String emoticonTitle, GetEmoticonResponse response) {
        this.emoticonTitle = emoticonTitle;
        this.response = response;
    }

    private static Realm.Transaction newInstance(String emoticonTitle, GetEmoticonResponse response) {
        return new EmoticonSaveTransaction(emoticonTitle, response);
    }

    /**
     * Factory used by EmoticonSaveSubscriber.onSuccess; each call returns a new transaction
     * holding the given title and response.
     */
    public static Realm.Transaction create(String emoticonTitle, GetEmoticonResponse response) {
        return new EmoticonSaveTransaction(emoticonTitle, response);
    }

    /**
     * The name the talk room's EmoticonSubscriber uses; it makes the same transaction.
     */
    public static Realm.Transaction lambdaFactory$(String emoticonTitle, GetEmoticonResponse response) {
        return new EmoticonSaveTransaction(emoticonTitle, response);
    }

    @Override
    public void execute(Realm realm) {
        EmoticonSaveSubscriber.saveEmoticon(this.emoticonTitle, this.response, realm);
    }
}
