/*
 * Wakeful receiver for two actions. At boot it starts MqttService. For the MQTT event action it
 * reads the payload bytes from the extras and forwards the intent to PushHelper.dispatchEvent.
 * FCMService also sends this action, so messages from both push paths reach the same dispatcher.
 */
package com.norrerio.hantalk.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.bean.StandardMqttMessage;
import com.norrerio.hantalk.network.MqttService;
import com.norrerio.hantalk.util.Logger;

public class MqttBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "MqttBroadcastReceiver";

    public static final String ACTION_MQTT_EVENT = MqttService.class.getPackage().getName() + ".MQTT_EVENT";

    // Error codes
    public static final String ERROR_CODE_OTHER_ERROR = "OTHER_ERROR";
    public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR";
    public static final String ERROR_CODE_WRONG_API_KEY = "WRONG_API_KEY";
    public static final String ERROR_CODE_BAD_PARAMETERS = "BAD_PARAMETERS";
    public static final String ERROR_CODE_ALL_BROKER_IS_BUSY = "ALL_BROKER_IS_BUSY";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger.d(TAG, "onReceive action: " + action);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Intent mqttServiceIntent = new Intent(context, MqttService.class);
            context.startService(mqttServiceIntent);
        } else if (ACTION_MQTT_EVENT.equals(action)) {
            Bundle extras = intent.getExtras();
            String event = extras.getString("event");
            byte[] payload = extras.getByteArray("payload");

            // A missing payload stops here, so dispatchEvent never sees an event without bytes.
            if (payload == null) {
                Logger.d(TAG, "onReceive: payload is null");
            } else {
                // The payload is decoded with the platform default charset and parsed in every
                // build, yet the entity is used only for debug logging, and dispatchEvent receives
                // the original intent. Text that is not valid JSON makes Gson throw here, before
                // dispatch.
                String value = new String(payload);
                StandardMqttMessage entity = new Gson().fromJson(value, StandardMqttMessage.class);

                if (MyApplication.isDebug) {
                    if (entity != null && "talk".equals(entity.hint)) Logger.e(TAG, "onReceive Message:\t" + new Gson().toJson(entity));
                }

                PushHelper.dispatchEvent(context, intent);
            }
        }
    }
}
