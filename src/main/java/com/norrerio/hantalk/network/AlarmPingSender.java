/*
 * Sends MQTT keep-alive pings from AlarmManager broadcasts, so they still fire while the device
 * sleeps. Through the MqttPingSender contract, the Paho client calls init to hand over its
 * ClientComms, start to register the receiver and set the first alarm one keep-alive ahead,
 * schedule for later pings and stop to cancel. init must come before start, because start uses the
 * comms, receiver and pending intent that init creates. On each alarm the receiver pings through
 * checkForActivity and polls the returned token on a CountDownTimer. Two failures with no
 * completed ping between them mark the connection lost and report it to the MqttConnection.
 */
package com.norrerio.hantalk.network;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;

import com.norrerio.hantalk.util.Logger;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

class AlarmPingSender implements MqttPingSender {
    private static final String TAG = AlarmPingSender.class.getSimpleName();
    private static final String PING_SENDER = "MqttService_" + TAG;
    private static final int SAFE_PING_DELAY = 100;
    private final Context mContext;
    private final MqttConnection mConnection;
    private final String mConnectionName;
    /**
     * The action is the prefix plus "_" plus the connection name, so each connection's pending
     * intent and receiver stay separate.
     */
    private final String mBroadcastAction;

    private AlarmManager mAlarmManager;
    private ClientComms mComms;
    private BroadcastReceiver mAlarmReceiver;
    private PendingIntent mPendingIntent;
    private volatile boolean mHasStarted;
    private IMqttToken mToken;
    private int mFailCount;
    private long mLastPingTime;
    /**
     * Set only when the loss is declared and never cleared here, so connectionLost is reported at
     * most once per instance.
     */
    private volatile boolean mIsConnectionLost;

    AlarmPingSender(Context context, MqttConnection connection) {
        if (context == null) {
            throw new IllegalArgumentException("context can be null.");
        }

        mContext = context;
        mConnection = connection;
        mConnectionName = connection.getName();
        mBroadcastAction = PING_SENDER + "_" + mConnectionName;
        mHasStarted = false;
        mIsConnectionLost = false;
        mFailCount = 0;
    }

    private void onCheckForActivityFailed() {
        // The lock is the class object, so failure handling is serialized across all instances.
        // Example: the first failure makes the count 1 and nothing happens; the second makes it 2,
        // which is above 1, so the sender stops and reports the loss.
        synchronized (AlarmPingSender.class) {
            ++mFailCount;

            if (!mIsConnectionLost && mFailCount > 1) {
                mIsConnectionLost = true;
                stop();
                mConnection.connectionLost(new Throwable("ping failed"));
            }
        }
    }

    @Override
    public void init(ClientComms comms) {
        Logger.d(TAG, "Init AlarmPingSender : " + mConnectionName);
        mComms = comms;
        mAlarmReceiver = new AlarmReceiver();
        Intent intent = new Intent(mBroadcastAction);
        intent.addCategory(mContext.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per action, so each
        // schedule replaces the pending alarm rather than adding another.
        mPendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void schedule(long delayInMilliseconds) {
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setExact from KitKat on, where plain set may be deferred, and RTC_WAKEUP wakes the
            // device. A 60000 ms delay plus the 100 ms margin fires the alarm 60100 ms from now.
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayInMilliseconds + SAFE_PING_DELAY, mPendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayInMilliseconds + SAFE_PING_DELAY, mPendingIntent);
        }
    }

    @Override
    public void start() {
        Logger.d(TAG, "Start AlarmPingSender : " + mConnectionName);

        IntentFilter intentFilter = new IntentFilter(mBroadcastAction);
        intentFilter.addCategory(mContext.getPackageName());
        mContext.registerReceiver(mAlarmReceiver, intentFilter);
        mHasStarted = true;
        mLastPingTime = System.currentTimeMillis();
        schedule(mComms.getKeepAlive());
    }

    @Override
    public void stop() {
        if (mHasStarted) {
            mHasStarted = false;

            try {
                mAlarmManager.cancel(mPendingIntent);
                Logger.d(TAG, "Unregister alarmreceiver : " + mBroadcastAction);
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered; that is caught and logged here.
                mContext.unregisterReceiver(mAlarmReceiver);
            } catch (IllegalArgumentException e) {
                Logger.d(TAG, "IllegalArgumentException mPendingIntent ");
            } catch (Exception e) {
                Logger.d(TAG, "NullPointerException mPendingIntent " + e);
            }

            Logger.d(TAG, "Stop AlarmPingSender : " + mConnectionName);
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long startTime = System.currentTimeMillis();
            Logger.d(TAG, "Elapsed time from last ping : " + (startTime - mLastPingTime));
            mLastPingTime = startTime;

            // mToken is a field that the timer callbacks read, so a later alarm that replaces it
            // also changes what a still-running timer checks.
            mToken = null;
            try {
                mToken = mComms.checkForActivity();
            } catch (Exception e) {
                Logger.e(TAG, "", e);
            }

            if (mToken == null) {
                Logger.e(TAG, "Ping Send Failed");
                onCheckForActivityFailed();
            } else {
                Logger.d(TAG, "Ping Sended");

                // Polls every 100 ms for the keep-alive or 5000 ms, whichever is shorter: a 60000
                // ms keep-alive gives a 5000 ms window, and a 3000 ms one gives 3000 ms. The
                // receiver runs on the main thread, whose Looper the timer needs.
                new CountDownTimer(Math.min(mComms.getKeepAlive(), 5000L), 100) {
                    @Override
                    public void onTick(long l) {
                        if (mToken != null) {
                            if (mToken.isComplete()) {
                                // Completion resets the failure count and cancels the timer, so
                                // onFinish does not run.
                                mFailCount = 0;
                                cancel();
                                Logger.d(TAG, "Success Ping. Elapsed time : " + (System.currentTimeMillis() - startTime));
                            }
                        } else {
                            Logger.e(TAG, "Failure Ping. Elapsed time : " + (System.currentTimeMillis() - startTime));
                            onCheckForActivityFailed();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mToken != null) {
                            if (mToken.isComplete()) {
                                mFailCount = 0;
                                Logger.d(TAG, "Success Ping. Elapsed time : " + (System.currentTimeMillis() - startTime));
                            } else {
                                Logger.e(TAG, "Failure Ping. Elapsed time : " + (System.currentTimeMillis() - startTime));
                                onCheckForActivityFailed();
                            }
                        } else {
                            Logger.e(TAG, "Failure Ping. Elapsed time : " + (System.currentTimeMillis() - startTime));
                            onCheckForActivityFailed();
                        }
                    }
                }.start();
            }
        }
    }
}
