package com.norrerio.hantalk.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.norrerio.hantalk.util.Logger;

import java.io.IOException;

/**
 * Drops this device's FCM token and asks for a new one, off the main thread. The new token then
 * reaches FCMInstanceIDService.onTokenRefresh, which registers it with the server for the user
 * now signed in.
 */
public class DeleteFCMTokenService extends IntentService {
    private static final String TAG = "DeleteFCMTokenService";

    public DeleteFCMTokenService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
            Logger.d(TAG, "onHandleIntent: new token: " + FirebaseInstanceId.getInstance().getToken());
        } catch (IOException e) {
            Logger.d(TAG, "IOException onHandleIntent() " + e.toString());
        }
    }
}
