package com.google.firebase.iid;

import java.io.IOException;

/**
 * Stand-in for Firebase Instance ID (Google's push server can't be reached here): the push token
 * is taken from the system property "hantalk.fcmToken" or from setToken, and deleteInstanceId
 * clears it. Whoever changes the token calls the app's FirebaseInstanceIdService.onTokenRefresh.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private static volatile String sToken = System.getProperty("hantalk.fcmToken");

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    public String getToken() {
        return sToken;
    }

    public void deleteInstanceId() throws IOException {
        sToken = null;
    }
}
