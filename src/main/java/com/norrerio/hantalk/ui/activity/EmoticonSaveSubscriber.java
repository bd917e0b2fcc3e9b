/*
 * Saves a downloaded emoticon set into the local Realm database. On success it runs an
 * EmoticonSaveTransaction on the activity's Realm, and that transaction calls back into
 * saveEmoticon while the write is open.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.EmoticonDetails;
import com.norrerio.hantalk.realm.bean.EmoticonSub;

import io.realm.Realm;
import io.realm.RealmList;

class EmoticonSaveSubscriber extends RetrofitSubscriber<GetEmoticonResponse> {
    final FeedDetailActivity activity;
    final String emoticonTitle;

    @Override
    public void onError(String code, String message) {
    }

    EmoticonSaveSubscriber(FeedDetailActivity activity, String str) {
        this.activity = activity;
        this.emoticonTitle = str;
    }

    // Stores the received sub-emoticons as the details of the emoticon with the given title.
    static void saveEmoticon(String title, GetEmoticonResponse response, Realm realm) {
        // Must run inside a Realm write transaction, because createObject requires one; the caller
        // is EmoticonSaveTransaction.execute.
        Emoticon emoticon = RealmHelper.getInstance().getEmoticon(realm, title);
        EmoticonDetails details = realm.createObject(EmoticonDetails.class);
        details.setDate(response.data.getDate());
        RealmList<EmoticonSub> list = new RealmList<>();
        for (EmoticonSub sub : response.data.getList()) {
            // Existing sub-emoticons are looked up by title and name and reused, so downloading
            // the same set twice updates their file instead of creating duplicates. New ones get
            // their name only when they are created.
            EmoticonSub storedSub = RealmHelper.getInstance().getEmoticonSubByTitle(realm, title, sub.getName());
            if (storedSub == null) {
                storedSub = realm.createObject(EmoticonSub.class);
                storedSub.setName(sub.getName());
            }
            storedSub.setTitle(title);
            storedSub.setFile(sub.getFile());
            list.add(storedSub);
        }
        details.setList(list);
        realm.copyToRealmOrUpdate(emoticon);
        emoticon.setDetails(details);
    }

    @Override
    public void onSuccess(GetEmoticonResponse response) {
        this.activity.realm.executeTransaction(EmoticonSaveTransaction.create(this.emoticonTitle, response));
    }
}
