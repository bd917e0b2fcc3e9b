/*
 * Controls MqttService through action intents. connect acts only when RetrofitHelper reports a
 * login, passing the connection name, server URI, login token as client id and an alive interval
 * of 60 as extras. disconnect sends just its action, and reconnect sends disconnect and then
 * connect.
 */
package com.norrerio.hantalk.network;

import android.content.Intent;

import com.norrerio.hantalk.MyApplication;

public class MqttHelper {
    public static final String MQTT_CONNECTION_NAME = "apsystem";
    private static final int MQTT_ALIVE_INTERVAL = 60;

    public static void connect() {
        // When no one is logged in, nothing is sent, so reconnect then only disconnects.
        if (RetrofitHelper.getInstance().isLoggedIn()) {
            Intent intent = new Intent(MyApplication.getInstance(), MqttService.class);
            intent.setAction("MqttService_connect");
            intent.putExtra("name", MQTT_CONNECTION_NAME);
            intent.putExtra("server_uri", ServerConstants.MQTT_SERVER);
            intent.putExtra("client_id", RetrofitHelper.getInstance().getLoginToken());
            intent.putExtra("alive_interval", MQTT_ALIVE_INTERVAL);
            MyApplication.getInstance().startService(intent);
        }
    }

    public static void disconnect() {
        Intent intent = new Intent(MyApplication.getInstance(), MqttService.class);
        intent.setAction("MqttService_disconnect");
        MyApplication.getInstance().startService(intent);
    }

    public static void reconnect() {
        disconnect();
        connect();
    }
}
