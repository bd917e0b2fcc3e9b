/*
 * Fetches an emoticon set's detail list for TalkDetailActivity and stores it in Realm. onSuccess
 * runs saveEmoticon inside a write transaction on the activity's realm, and errors are ignored.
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

class EmoticonSubscriber extends RetrofitSubscriber<GetEmoticonResponse> {

    final TalkDetailActivity activity;

    final String title;

    EmoticonSubscriber(TalkDetailActivity activity, String title) {

        this.activity = activity;

        this.title = title;
    }

    /**
     * Builds a new EmoticonDetails for the set named title, reusing stored EmoticonSub rows
     * matched by title and name. For example, if the response has names a and b and only a is
     * stored, a is reused, b is created, and both get the new file. It must run in a write
     * transaction because it calls createObject.
     */
    static void saveEmoticon(String title, GetEmoticonResponse response, Realm realm) {

        final Emoticon emoticon = RealmHelper.getInstance()
                                             .getEmoticon(realm, title);

        final EmoticonDetails emoticonDetails = realm.createObject(EmoticonDetails.class);

        emoticonDetails.setDate(response.data.getDate());

        final RealmList<EmoticonSub> list = new RealmList<>();

        for (EmoticonSub emoticonSub : response.data.getList()) {

            EmoticonSub localSub = RealmHelper.getInstance()
                                              .getEmoticonSubByTitle(realm,
                                                                     title,
                                                                     emoticonSub.getName());

            if (localSub == null) {

                localSub = realm.createObject(EmoticonSub.class);

                localSub.setName(emoticonSub.getName());
            }

            localSub.setTitle(title);

            localSub.setFile(emoticonSub.getFile());

            list.add(localSub);
        }

        emoticonDetails.setList(list);

        // The details are set on the instance returned by getEmoticon, not on the value
        // copyToRealmOrUpdate returns.
        realm.copyToRealmOrUpdate(emoticon);

        emoticon.setDetails(emoticonDetails);
    }

    /**
     * Failures are dropped, with no message, retry or state change.
     */
    @Override
    public void onError(String errCode, String errMsg) {

    }

    @Override
    public void onSuccess(GetEmoticonResponse response) {

        activity.realm.executeTransaction(EmoticonSaveTransaction.lambdaFactory$(title, response));
    }
}
