/*
 * Wakeful receiver run at boot and on a repeating alarm. When the device has a live network, it
 * first sends keep-alive broadcasts through FCMKeepAlive. Then, for boot or the alarm action, it
 * starts AlarmIntentService under a wake lock, and that service schedules the next alarm, which
 * keeps the cycle going.
 */
package com.norrerio.hantalk.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.norrerio.hantalk.network.FCMKeepAlive;
import com.norrerio.hantalk.service.AlarmIntentService;

public class AlarmBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "AlarmBroadcastReceiver";
    /**
     * The service's package name plus ".ALARM_EVENT"; AlarmIntentService puts this action on its
     * pending intent, so scheduled alarms match the check in onReceive.
     */
    public static final String ACTION_ALARM_EVENT = AlarmIntentService.class.getPackage().getName() + ".ALARM_EVENT";

    private FCMKeepAlive fcmKeepAlive;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            isConnected = true;
        }

        if (isConnected) {
            fcmKeepAlive = new FCMKeepAlive(context);
            fcmKeepAlive.broadcastIntents();
        }

        // The network check does not gate this step, so the alarm chain continues even while
        // offline.
        if (action.equals("android.intent.action.BOOT_COMPLETED") || action.equals(ACTION_ALARM_EVENT)) {
            startWakefulService(context, new Intent(context, AlarmIntentService.class));
        }
    }
}
