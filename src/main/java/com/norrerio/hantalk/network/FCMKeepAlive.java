/*
 * Builds two heartbeat broadcast intents once, with fixed actions, and sends both through the
 * given context on each broadcastIntents call. Nothing waits for or reads any reply.
 */
package com.norrerio.hantalk.network;

import android.content.Context;
import android.content.Intent;

import com.norrerio.hantalk.util.Logger;

public class FCMKeepAlive {
    protected Context context;
    protected Intent gtalkHeartbeatIntent;
    protected Intent mcsHeartbeatIntent;

    public FCMKeepAlive(Context context) {
        this.context = context;

        gtalkHeartbeatIntent = new Intent("com.google.android.intent.action.GTALK_HEARTBEAT");
        mcsHeartbeatIntent = new Intent("com.google.android.intent.action.MCS_HEARTBEAT");
    }

    public void broadcastIntents() {
        Logger.e("FCMKeepAlive", "sending heart beat to keep fcm alive");
        context.sendBroadcast(gtalkHeartbeatIntent);
        context.sendBroadcast(mcsHeartbeatIntent);
    }
}
