/*
 * Wakeful receiver that logs each incoming action and passes the whole intent to
 * PushHelper.dispatchEvent, with no filtering of its own.
 */
package com.norrerio.hantalk.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.norrerio.hantalk.util.Logger;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "GcmBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "onReceive: " + intent.getAction());
        PushHelper.dispatchEvent(context, intent);
    }
}
