package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's push message: a data message built from a key/value map. Such a
 * message carries no notification part, so getNotification returns null.
 */
public class RemoteMessage {
    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return null;
    }

    /** The notification part of a push; data messages have none. */
    public static class Notification {
        private String mBody;

        public String getBody() {
            return mBody;
        }
    }
}
