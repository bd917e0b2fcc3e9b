/*
 * Converts Firebase data messages into the same broadcast that MQTT messages use, so
 * MqttBroadcastReceiver and PushHelper handle both push paths alike.
 */
package com.norrerio.hantalk.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.norrerio.hantalk.bean.StandardMqttMessage;
import com.norrerio.hantalk.receiver.MqttBroadcastReceiver;
import com.norrerio.hantalk.util.Logger;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "FCMService";

    @Override
    public void onDeletedMessages() {
        Logger.d(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.d(TAG, "messageArrived");

        if (message.getData().size() > 0) {
            // The data map is turned into JSON, parsed as StandardMqttMessage and serialized
            // again, so the payload carries only the fields that class maps.
            String dataJson = new Gson().toJson(message.getData());
            StandardMqttMessage entity = new Gson().fromJson(dataJson, StandardMqttMessage.class);

            Intent intent = new Intent(MqttBroadcastReceiver.ACTION_MQTT_EVENT);
            intent.addCategory(getPackageName());
            intent.setPackage(getPackageName());
            intent.putExtra("event", "message_arrived");
            intent.putExtra("payload", new Gson().toJson(entity).getBytes());
            // The fcm extra marks the broadcast as coming from Firebase rather than MQTT.
            intent.putExtra("fcm", true);
            sendBroadcast(intent);
        }

        // The notification part is only logged; a message with no data sends no broadcast.
        if (message.getNotification() != null) {
            Logger.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }
}
