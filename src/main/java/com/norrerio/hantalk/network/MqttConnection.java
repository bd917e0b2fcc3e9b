/*
 * The contract for one named MQTT connection that also takes Paho client callbacks;
 * AlarmPingSender reads its name and reports failed pings through connectionLost.
 * DEFAULT_CONNECTION_TIME_OUT is 60 * 1000, which is 60000.
 */
package com.norrerio.hantalk.network;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

public interface MqttConnection extends MqttCallback {
    String TYPE_GENERAL = "general";
    String TYPE_PARTNER = "partner";
    long DEFAULT_CONNECTION_TIME_OUT = 60 * 1000;

    String getName();

    boolean isConnected();

    void setGcmToken(String gcmToken);

    void sendGcmToken(String gcmToken);

    void start(Context context, MqttClientPersistence persistence);

    void stop();

    String getServerUri();

    String getGcmToken();

    int getAliveInterval();

    String getClientId();

    void broadcastError(String message);
}
