/*
 * Reacts to Firebase token refreshes by posting the new token, keyed by the app's device id, to
 * the user service through Retrofit and RxJava. When the server accepts it, the token is written
 * into the locally stored Blossom record for the saved version name inside a Realm transaction.
 * Errors are only logged.
 */
package com.norrerio.hantalk.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenRequest;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.VersionUtils;

import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FCMInstanceIDService";

    private void sendRegistrationToServer(String pushToken) {
        UserService userService = RetrofitHelper.getInstance().getRetrofit().create(UserService.class);
        String id = MyApplication.getInstance().getDeviceId_2();
        RegisterFCMTokenRequest request = new RegisterFCMTokenRequest();
        request.pushToken = pushToken;
        // The request runs on a new thread and the callbacks run on the main thread, so the Realm
        // work in onSuccess happens on the main thread.
        userService.registerFCMToken(id, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<RegisterFCMTokenResponse>() {
                    @Override
                    public void onError(String code, String msg) {
                        Logger.d(TAG, "onError: code: " + code + ", msg: " + msg);
                    }

                    @Override
                    public void onSuccess(RegisterFCMTokenResponse response) {
                        // Each success opens its own Realm instance and closes it once the update
                        // is done.
                        Realm realm = RealmHelper.getInstance().getDefaultInstance();

                        String versionName = VersionUtils.getSavedVersionName(FCMInstanceIDService.this);
                        Blossom blossom = RealmHelper.getInstance().getBlossom(realm, versionName);
                        // If no Blossom is stored for the saved version, the token is not kept
                        // locally, even though the server already has it.
                        if (blossom != null) {
                            realm.executeTransaction(realm1 -> blossom.setFcmToken(pushToken));
                        }
                        realm.close();
                    }
                });
        // This logs right after subscribing, before any response arrives.
        if (MyApplication.isDebug) {
            Logger.d(TAG, "request FCM token: " + new Gson().toJson(request));
        }
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.d(TAG, "onTokenRefresh: refreshedToken: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }
}
