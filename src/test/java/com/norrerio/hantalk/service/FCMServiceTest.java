package com.norrerio.hantalk.service;

import static com.norrerio.hantalk.ui.activity.GroupActivityTest.groupOf;
import static com.norrerio.hantalk.ui.activity.GroupActivityTest.writeFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.activity.FeedDetailActivity;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.activity.TalkDetailActivity;
import com.norrerio.hantalk.util.VersionUtils;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FCMServiceTest extends AppTestCase {

    /**
     * User id the tests sign in as; MqttServiceTest also uses it for the talks and members it sets
     * up.
     */
    public static final String ME = "1001";

    /** A talk of 1003 with me, kept in Realm as the talk list keeps it; gives its id. */
    public static String talkWithMe() {
        JsonObject body = new JsonObject();
        JsonArray members = new JsonArray();
        members.add(ME);
        body.add("members", members);
        // The nanoTime suffix gives each test its own talk, even when tests share one server.
        body.addProperty("name", "push " + System.nanoTime());
        String chatId = callAs("1003", "POST", "/v1/chat/c", body).get("chatId").getAsString();
        ChatService api = RetrofitHelper.getInstance().getRetrofit().create(ChatService.class);
        Realm realm = Realm.getDefaultInstance();
        // Fetches the chat through the app's own ChatService and blocks for its first answer.
        // copyToRealmOrUpdate stores it in Realm, or updates it if it is already there, so the
        // talk exists before any push raises its badge.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(api.getChat(chatId).toBlocking().first().data));
        realm.close();
        return chatId;
    }

    /** 1003 says text in the talk; gives the push the server made for this device, as FCM hands it on. */
    public static RemoteMessage say(String chatId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        callAs("1003", "POST", "/v1/chat/c/" + chatId + "/talks", body);
        return pushOf(text);
    }

    /** The push the server made for this device that carries text, as FCM hands it on. */
    static RemoteMessage pushOf(String text) {
        // Locks on the store, which is shared with the server side, so the list is not read while
        // it changes.
        synchronized (server.store) {
            for (JsonObject push : server.store.pushed) {
                // A push matches only if it is addressed to this device's id and its payload
                // contains the text; the loop returns the first match it meets.
                if (push.get("deviceId").getAsString().equals(MyApplication.getInstance().getDeviceId_2())
                        && push.get("payload").getAsString().contains(text)) {
                    Map<String, String> data = new HashMap<>();
                    // Each field of the recorded push goes into the data map as a string, so every
                    // value must be a JSON primitive for getAsString.
                    push.entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
                    return new RemoteMessage(data);
                }
            }
        }
        // No push carried the text, so the test fails here instead of passing a null message on.
        throw new AssertionError("no push of " + text);
    }

    /**
     * Every talk notification uses the same tag and id, and a new one replaces the last; waiting
     * for this exact text tells the new notification apart from an earlier one.
     */
    static Notification talkNotification(String text) {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification of " + text, () -> {
            Notification n = shadowOf(manager).getNotification(NotiManager.TAG_TALK_NOTIFICATION, NotiManager.TALK_NOTIFICATION_ID);
            return n != null && text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // Reads the notification again once the wait has passed, since the lambda cannot hand it
        // back.
        return shadowOf(manager).getNotification(NotiManager.TAG_TALK_NOTIFICATION, NotiManager.TALK_NOTIFICATION_ID);
    }

    /** The app is in the background (its main screen stopped) when pushes come. */
    public static void inBackground() {
        // setup takes the main screen through create, start and resume, which starts its list
        // requests.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers(); // its lists loaded (a late answer would overwrite the pushes' badges)
        // Pausing and then stopping leaves the app with no screen in front, as when pushes arrive
        // in the background.
        main.pause().stop();
    }

    @Test
    public void talkPushNotifiesAndOpensTheTalk() throws Exception {
        signIn(ME);
        String chatId = talkWithMe();
        inBackground();

        Robolectric.setupService(FCMService.class).onMessageReceived(say(chatId, "Lunch at noon?"));
        Notification notification = talkNotification("Lunch at noon?");
        // The title carries the sender's name, so the push was resolved to the talk partner.
        assertTrue(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("박산"));
        assertTrue((notification.defaults & Notification.DEFAULT_VIBRATE) != 0);
        // Sound counts as on whether the notification sets its own sound URI or only the
        // DEFAULT_SOUND flag.
        assertTrue(notification.sound != null || (notification.defaults & Notification.DEFAULT_SOUND) != 0);
        Realm realm = Realm.getDefaultInstance();
        // One push into a stored talk raises its badge from 0 to 1.
        assertEquals(1, RealmHelper.getInstance().getTalk(realm, chatId).getBadge());
        realm.close();

        // Firing the content intent records the activity start on the application's shadow, where
        // the next line reads it.
        notification.contentIntent.send();
        Intent opened = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(TalkDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(chatId, opened.getStringExtra("chatId"));
    }

    /** A new feed in my group comes as a push whose notification opens that feed. */
    @Test
    public void feedPushNotifiesAndOpensTheFeed() throws Exception {
        signIn(ME);
        JsonObject body = new JsonObject();
        body.addProperty("name", "push club " + System.nanoTime());
        body.add("members", new JsonArray());
        body.getAsJsonArray("members").add(ME);
        String groupId = callAs("1003", "POST", "/v1/group/g", body).get("groupId").getAsString();
        inBackground();

        body = new JsonObject();
        body.addProperty("groupId", groupId);
        body.addProperty("text", "Townhall at five");
        // The server's feedId is compared below with the FeedInfo the notification carries as a
        // Serializable extra.
        int feedId = callAs("1003", "POST", "/v1/feed/f", body).get("feedId").getAsInt();
        Robolectric.setupService(FCMService.class).onMessageReceived(pushOf("Townhall at five"));
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the feed notification", () -> shadowOf(manager).getNotification(NotiManager.TAG_FEED_NOTIFICATION, NotiManager.FEED_NOTIFICATION_ID) != null);
        Notification notification = shadowOf(manager).getNotification(NotiManager.TAG_FEED_NOTIFICATION, NotiManager.FEED_NOTIFICATION_ID);
        assertTrue(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Townhall at five"));

        notification.contentIntent.send();
        Intent opened = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(feedId, ((FeedInfo) opened.getSerializableExtra("feedInfo")).feedId);
    }

    /** A new feed that mentions me twice comes as a push whose notification shows my name in both places. */
    @Test
    public void feedPushMentioningMeTwiceShowsMyName() {
        signIn(ME);
        String groupId = groupOf("1003", "push crew " + System.nanoTime(), ME);
        inBackground();

        // Each @{id|name} mention marker should come out as the bare name in the notification.
        // This text gives "김하늘 review please, 김하늘", which the test expects in quotes.
        writeFeed("1003", groupId, "@{1001|김하늘} review please, @{1001|김하늘}");
        Robolectric.setupService(FCMService.class).onMessageReceived(pushOf("review please"));
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the feed notification", () -> shadowOf(manager).getNotification(NotiManager.TAG_FEED_NOTIFICATION, NotiManager.FEED_NOTIFICATION_ID) != null);
        Notification notification = shadowOf(manager).getNotification(NotiManager.TAG_FEED_NOTIFICATION, NotiManager.FEED_NOTIFICATION_ID);
        assertTrue(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("\"김하늘 review please, 김하늘\""));
    }

    /** With the sound setting off the notification only vibrates; with both off it is silent. */
    @Test
    public void notificationFollowsSoundAndVibrationSettings() {
        signIn(ME);
        String chatId = talkWithMe();
        inBackground();
        // Sound stays off for the rest of this test, so the second push below has both sound and
        // vibration off.
        NotiManager.setSoundEnabled(false);

        Robolectric.setupService(FCMService.class).onMessageReceived(say(chatId, "Quiet please"));
        Notification vibrates = talkNotification("Quiet please");
        assertNull(vibrates.sound);
        // The defaults must equal DEFAULT_VIBRATE exactly, so no sound or lights flag may be set.
        assertEquals(Notification.DEFAULT_VIBRATE, vibrates.defaults);

        NotiManager.setVibratorEnabled(false);
        Robolectric.setupService(FCMService.class).onMessageReceived(say(chatId, "Very quiet"));
        Notification silent = talkNotification("Very quiet");
        assertNull(silent.sound);
        // With both settings off, no defaults bit is left at all.
        assertEquals(0, silent.defaults);
    }

    /** A refreshed token is registered for this device; logging out deletes it. */
    @Test
    public void tokenRegisteredOnRefreshAndDeletedOnLogout() {
        signIn(ME);
        // A token unique to this run, so a value left by an earlier test cannot satisfy the waits.
        String token = "fcm-" + System.nanoTime();
        FirebaseInstanceId.setToken(token);
        Robolectric.setupService(FCMInstanceIDService.class).onTokenRefresh();
        String deviceId = MyApplication.getInstance().getDeviceId_2();
        waitFor("the token on the server", () -> {
            synchronized (server.store) {
                // String.valueOf on the stored JsonElement gives its JSON text, so a string token
                // shows up wrapped in quotes.
                return String.valueOf(server.store.devices.get(ME).get(deviceId).get("pushToken")).equals("\"" + token + "\"");
            }
        });
        waitFor("the token kept", () -> {
            Realm realm = Realm.getDefaultInstance();
            // The token is also kept on the Realm Blossom record found by the saved version name.
            String kept = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication.getInstance())).getFcmToken();
            realm.close();
            return token.equals(kept);
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the services started so far, so the next one read is the service that forceLogout
        // starts.
        shadowOf(main).clearStartedServices(); // the MQTT connect that the screens ask for as they come up
        main.forceLogout();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(DeleteFCMTokenService.class.getName(), started.getComponent().getClassName());
        // resolveService finds the service only if the manifest declares it; otherwise Android
        // could not start it.
        assertNotNull("registered in the manifest", MyApplication.getInstance().getPackageManager().resolveService(started, 0));
        // handleIntent runs the service's work on the test thread instead of a worker thread.
        Robolectric.buildIntentService(DeleteFCMTokenService.class, started).create().handleIntent();
        waitFor("the token deleted", () -> FirebaseInstanceId.getInstance().getToken() == null);
    }
}
