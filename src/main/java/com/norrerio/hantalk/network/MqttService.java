/*
 * Runs an MQTT connection inside an Android service and turns its events into broadcasts for the
 * app. Commands arrive as intent actions in onStartCommand, which holds a partial wake lock while
 * it calls connect or disconnect, and bound components get the service itself through Binder.
 * connect keeps one Paho async client per client id and tears down any previous client first. It
 * shares mClient, mConnectToken, mAlarmPingSender and mPersistence with disconnect. Connect
 * results go out as local broadcasts, while lost connections and arriving messages go out as
 * app-scoped global broadcasts, all with action ACTION_MQTT_EVENT and an "event" extra.
 */
package com.norrerio.hantalk.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.norrerio.hantalk.receiver.MqttBroadcastReceiver;
import com.norrerio.hantalk.util.Logger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttService extends Service implements MqttConnection, MqttCallback {

    /**
     * Hands bound components the running service instance so they can call its methods directly;
     * onBind returns the single instance made in onCreate.
     */
    public class Binder extends android.os.Binder {
        public MqttService getService() { return MqttService.this; }
    }

    private static final String TAG = "MqttService";

    /** Return code when a client is refused because it is banned by the server. */
    private static final int CONNACK_BANNED = 240;

    /**
     * Evaluates to the class's package name plus ".START_SERVICE", that is
     * com.norrerio.hantalk.network.START_SERVICE.
     */
    static final String ACTION_START_SERVICE = MqttService.class.getPackage().getName() + ".START_SERVICE";

    /**
     * Keep-alive used when the connect intent has no alive_interval extra; Paho takes it in
     * seconds, so 600 means ten minutes.
     */
    private static final int DEFAULT_ALIVE_INTERVAL = 60 * 10;

    /**
     * Current client; it stays set after disconnect closes it, so code tests isConnected rather
     * than null.
     */
    private MqttAsyncClient mClient;
    /**
     * Token of the latest connect attempt; connect reads isComplete on it to tell whether an
     * attempt is still pending.
     */
    private IMqttToken mConnectToken;
    private AlarmPingSender mAlarmPingSender;
    private MqttConnectOptions mOpts;
    /**
     * Message store handed to each new client; set to null when client creation fails, so the next
     * connect makes a fresh one.
     */
    private MqttClientPersistence mPersistence;
    private String wakeLockTag;
    private PowerManager.WakeLock wakelock;
    private Binder mBinder;

    private void connect(String serverUri, String clientId, int aliveInterval) {
        // Skips when the same client id is already connected or its connect attempt has not
        // finished; a different client id, or a finished failed attempt, falls through to a fresh
        // connection.
        if (mClient != null && clientId.equals(mClient.getClientId()) && (isConnected() || !mConnectToken.isComplete())) {
            return; // this client is connected or connecting already: one connection per client id
        }
        if (mPersistence == null) {
            mPersistence = new MemoryPersistence();
        }

        mOpts = new MqttConnectOptions();
        // Clean session off asks the broker to keep this client id's subscriptions and queued
        // messages across reconnects.
        mOpts.setCleanSession(false);
        mOpts.setKeepAliveInterval(aliveInterval);

        // The old client is stopped and closed before a new one replaces it, so its ping sender
        // and network link are not left running.
        if (mClient != null) {
            disconnect();
        }

        // A fresh ping sender per client, because disconnect stops and drops the previous one.
        mAlarmPingSender = new AlarmPingSender(this, this);
        try {
            mClient = new MqttAsyncClient(serverUri, clientId, mPersistence, mAlarmPingSender);
            // Registering the service as callback routes connectionLost and messageArrived below
            // for this client.
            mClient.setCallback(this);
            mConnectToken = mClient.connect(mOpts, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Intent broadcast = new Intent(MqttBroadcastReceiver.ACTION_MQTT_EVENT);
                    broadcast.putExtra("event", "connected");
                    LocalBroadcastManager.getInstance(MqttService.this).sendBroadcast(broadcast);
                    Logger.d(TAG, "connect: success");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    MqttException exception = iMqttToken.getException();
                    if (exception != null) {
                        // Only not-authorized and reason code 240 are reported to the app; other
                        // failure codes are only logged. Both names are on broadcastError's list,
                        // so they pass through as their own error_code.
                        switch (exception.getReasonCode()) {
                            case MqttException.REASON_CODE_NOT_AUTHORIZED:
                                broadcastError("NOT_AUTHORIZED");
                                break;
                            case CONNACK_BANNED:
                                broadcastError("CONNACK_BANNED");
                                break;
                        }
                    }
                    // The failed attempt is torn down; since the client is not connected,
                    // disconnect just closes it.
                    disconnect();
                    Logger.d(TAG, "connect: failure", throwable);
                }
            });
        } catch (MqttException e) {
            Logger.d(TAG, "MqttException connect() " + e.toString());
            // Dropping the store makes the next connect build a new MemoryPersistence.
            mPersistence = null;
        }
    }

    /**
     * Stops keep-alive pings, then closes the client, disconnecting from the broker first when it
     * is connected. mClient is kept, so later isConnected calls see a closed client and return
     * false.
     */
    private void disconnect() {

        try {
            Logger.d(TAG, "disconnect() mAlarmPingSender : " + mAlarmPingSender);
            if (mAlarmPingSender != null) {
                mAlarmPingSender.stop();
                mAlarmPingSender = null;
            }
        } catch (Exception e) {
            Logger.d(TAG, "NullPointerException!! mAlarmPingSender");
        }

        if (mClient == null) {
            return;
        }
        // When not connected (never connected, failed, or lost) there is nothing to send to the
        // broker, so the client is only closed.
        if (!mClient.isConnected()) {
            try {
                mClient.close();
            } catch (MqttException e) {
                Logger.d(TAG, "MqttException close() " + e.toString());
            }
            return;
        }
        try {
            // Asks the broker to disconnect asynchronously; the listener only logs the outcome,
            // and close is called straight after without waiting for it. An MqttException from
            // either call is logged and swallowed.
            mClient.disconnect(null, new IMqttActionListener() {
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.d(TAG, mClient.getClientId() + " : mqtt disconnect fail", exception);
                }

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.d(TAG, mClient.getClientId() + " : mqtt disconnect success");
                }
            });
            mClient.close();
        } catch (MqttException e) {
            Logger.d(TAG, "MqttException disconnect() " + e.toString());
        }
    }

    @Override
    public void broadcastError(String exception) {
        Intent broadcast = new Intent(MqttBroadcastReceiver.ACTION_MQTT_EVENT);
        broadcast.putExtra("event", "error");
        // Only these six names pass through as error_code; anything else, e.g. "TIMEOUT", is sent
        // as "OTHER_ERROR", so receivers see a fixed set of codes.
        if ("NETWORK_ERROR".equals(exception)
                || "BAD_PARAMETERS".equals(exception)
                || "WRONG_API_KEY".equals(exception)
                || "ALL_BROKER_IS_BUSY".equals(exception)
                || "NOT_AUTHORIZED".equals(exception)
                || "CONNACK_BANNED".equals(exception)) {
            broadcast.putExtra("error_code", exception);
        } else {
            broadcast.putExtra("error_code", "OTHER_ERROR");
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void connectionLost(Throwable throwable) {
        Intent broadcast = new Intent(MqttBroadcastReceiver.ACTION_MQTT_EVENT);
        // Category and package limit this global broadcast to receivers in this app; unlike
        // connect results, it does not go through LocalBroadcastManager.
        broadcast.addCategory(getPackageName());
        broadcast.putExtra("event", "connection_lost");
        broadcast.setPackage(getPackageName());
        sendBroadcast(broadcast);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        // do nothing
    }

    @Override
    public int getAliveInterval() {
        // Returns a constant 0 whatever keep-alive connect was given; the getters below likewise
        // return null rather than reading mClient.
        return 0;
    }

    @Override
    public String getClientId() {
        return null;
    }

    @Override
    public String getGcmToken() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getServerUri() {
        return null;
    }

    @Override
    public boolean isConnected() {
        // True only when a client exists and Paho reports it connected; false after disconnect,
        // since the closed client stays in mClient.
        return mClient != null && mClient.isConnected();
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        Logger.d(TAG, "messageArrived");
        Intent broadcast = new Intent(MqttBroadcastReceiver.ACTION_MQTT_EVENT);
        broadcast.addCategory(getPackageName());
        broadcast.putExtra("event", "message_arrived");
        // The payload goes out as raw bytes; the topic is not included in the broadcast.
        broadcast.putExtra("payload", mqttMessage.getPayload());
        broadcast.setPackage(getPackageName());
        sendBroadcast(broadcast);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = new Binder();
        wakeLockTag = TAG + "_WakeLock";
        // Starts with an in-memory store, so queued messages do not outlive the process.
        mPersistence = new MemoryPersistence();

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        // Stops pings and closes the client so neither outlives the service.
        disconnect();
        super.onDestroy();
    }

    @SuppressLint("Wakelock")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // The wake lock is created once and reused; acquire and release are paired within this
        // call, so the CPU is held awake only while the command is handled.
        if (wakelock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        }
        wakelock.acquire();

        // The system may pass a null intent, in which case no action is taken.
        if (intent != null) {
            String action = intent.getAction();

            Logger.d(TAG, "onStartCommand() mAlarmPingSender : " + mAlarmPingSender);

            Logger.d(TAG, "Received action of " + action);

            if ("MqttService_connect".equals(action)) {
                Bundle extras = intent.getExtras();
                String serverUri = extras.getString("server_uri");
                String clientId = extras.getString("client_id");
                // A missing alive_interval falls back to DEFAULT_ALIVE_INTERVAL; missing
                // server_uri or client_id come back as null and go to connect as they are.
                int aliveInterval = extras.getInt("alive_interval", DEFAULT_ALIVE_INTERVAL);
                connect(serverUri, clientId, aliveInterval);
            } else if ("MqttService_disconnect".equals(action)) {
                disconnect();
            } else if ("MqttService_send_gcm_token".equals(action)) {
                Bundle extras = intent.getExtras();

            }
        }
        if (wakelock != null && wakelock.isHeld()) {
            wakelock.release();
        }

        // Not sticky: if the system kills the service, it is not restarted until another intent
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void sendGcmToken(String token) {

    }

    @Override
    public void setGcmToken(String token) {

    }

    @Override
    public void start(Context context, MqttClientPersistence persistence) {
        // do nothing
    }

    @Override
    public void stop() {
        // do nothing
    }
}
