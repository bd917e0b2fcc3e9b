package com.norrerio.hantalk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.service.FCMServiceTest;
import com.norrerio.hantalk.ui.activity.MainActivity;

import io.realm.Realm;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

public class MqttServiceTest extends AppTestCase {

    /** Hands the service every start the app asked for since the last call, as Android does. */
    private static void deliverStarts(ServiceController<MqttService> service) {
        Intent start;
        while ((start = shadowOf(MyApplication.getInstance()).getNextStartedService()) != null) {
            if (start.getComponent().getClassName().equals(MqttService.class.getName())) {
                service.withIntent(start).startCommand(0, 1);
            }
        }
    }

    private static void say(String chatId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        callAs("1003", "POST", "/v1/chat/c/" + chatId + "/talks", body);
    }

    private static void waitForLatest(String chatId, String text) {
        waitFor("the talk's latest message " + text, () -> {
            Realm realm = Realm.getDefaultInstance();
            Talk talk = RealmHelper.getInstance().getTalk(realm, chatId);
            boolean arrived = talk.getLatest() != null && text.equals(talk.getLatest().getText());
            realm.close();
            return arrived;
        });
    }

    /**
     * The app starts signed in; on the network coming up it connects with its login token, keeps
     * the link alive by alarm, gets each talk message into Realm, and reconnects after a loss.
     */
    @Test
    public void connectsKeepsAliveDeliversAndReconnects() throws Exception {
        signIn(FCMServiceTest.ME);
        String chatId = FCMServiceTest.talkWithMe();
        MyApplication.getInstance().onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers(); // its lists loaded (a late answer would overwrite the badges)
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();

        MyApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        deliverStarts(service);
        waitFor("the broker connection", service.get()::isConnected);

        // keep-alive: the ping alarm fires, the link stays and the next ping is set
        ShadowAlarmManager alarms = shadowOf((AlarmManager) MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm ping = alarms.getNextScheduledAlarm();
        assertTrue(ping.getTriggerAtMs() > System.currentTimeMillis() + 50_000);
        ping.operation.send();
        waitFor("the next ping", () -> alarms.getNextScheduledAlarm() != null && alarms.getNextScheduledAlarm() != ping);
        assertTrue(service.get().isConnected());

        say(chatId, "realtime hello");
        waitForLatest(chatId, "realtime hello");

        // another connection under the same id takes the session over: this one is lost
        MqttClient intruder = new MqttClient(System.getProperty("hantalk.mqtt"), RetrofitHelper.getInstance().getLoginToken(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(false);
        intruder.connect(options);
        waitFor("the lost connection", () -> !service.get().isConnected());
        intruder.disconnect();
        intruder.close();

        MyApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        deliverStarts(service);
        waitFor("the new connection", service.get()::isConnected);
        say(chatId, "after the loss");
        waitForLatest(chatId, "after the loss");
        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, RealmHelper.getInstance().getTalk(realm, chatId).getBadge());
        realm.close();
        service.destroy();
        assertFalse(service.get().isConnected());
    }

    /** Whether the app was told its MQTT link was lost (another connection took its client id over). */
    private static boolean lostLink() {
        for (Intent sent : shadowOf(MyApplication.getInstance()).getBroadcastIntents()) {
            if ("connection_lost".equals(sent.getStringExtra("event"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A signed-in app connects again as its screens come to the front: on a cold start (Splash,
     * then the main screen, one connection for both) and after the screen was off.
     */
    @Test
    public void connectsOnColdStartAndAfterScreenOff() {
        JsonObject body = new JsonObject();
        body.add("members", new com.google.gson.JsonArray());
        body.getAsJsonArray("members").add(FCMServiceTest.ME);
        body.addProperty("name", "live " + System.nanoTime());
        String chatId = callAs("1003", "POST", "/v1/chat/c", body).get("chatId").getAsString();
        signIn(FCMServiceTest.ME);
        MyApplication.getInstance().onCreate(); // the signed-in app's process starts again
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity()).setup();
        waitForAnswers();
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class).create();
        deliverStarts(service);
        waitFor("the broker connection", service.get()::isConnected);
        say(chatId, "live at start");
        waitFor("the message in the talk list", () -> shows(main.get(), "live at start"));
        assertFalse("a second connection under the same id", lostLink());

        MyApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        main.pause().stop();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        deliverStarts(service);
        assertFalse(service.get().isConnected());
        main.restart().resume();
        deliverStarts(service);
        waitFor("the connection after the screen is back", service.get()::isConnected);
        say(chatId, "live after screen off");
        waitFor("the message in the talk list", () -> shows(main.get(), "live after screen off"));
        assertFalse("a second connection under the same id", lostLink());
        service.destroy();
    }
}
