package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.api.ChatService;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import io.realm.Realm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Talks made on the server by other users, and their rooms opened as the talk list opens them. */
abstract class TalkTestCase extends AppTestCase {

    /** A new talk that owner makes with the others (named, so the server never reuses one). */
    static String newTalk(String owner, String... others) {
        JsonObject body = new JsonObject();
        JsonArray members = new JsonArray();
        for (String sno : others) {
            members.add(sno);
        }
        body.add("members", members);
        body.addProperty("name", "room " + System.nanoTime());
        return callAs(owner, "POST", "/v1/chat/c", body).get("chatId").getAsString();
    }

    static void say(String sno, String chatId, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        callAs(sno, "POST", "/v1/chat/c/" + chatId + "/talks", body);
    }

    /** sno uploads a file to the server and sends it into the talk. */
    static void sendFile(String sno, String chatId, String viewName, String mime, byte[] bytes) {
        JsonObject body = new JsonObject();
        body.addProperty("transfile", storedFile(viewName, mime, bytes));
        callAs(sno, "POST", "/v1/chat/c/" + chatId + "/talks", body);
    }

    static byte[] png(int size) {
        try {
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, Color.RED.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The messages of the talk on the server, oldest first. */
    static List<JsonObject> talks(String chatId) {
        synchronized (server.store) {
            return List.copyOf(server.store.chats.get(chatId).talks);
        }
    }

    /** Keeps the talks in Realm as the talk list does from the server's answer. */
    static void keepTalks(String... chatIds) {
        Realm realm = Realm.getDefaultInstance();
        ChatService api = RetrofitHelper.getInstance().getRetrofit().create(ChatService.class);
        for (String chatId : chatIds) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(api.getChat(chatId).toBlocking().first().data));
        }
        realm.close();
    }

    /** The room of the talk, opened from the talk list once its messages are in. */
    static TalkDetailActivity openRoom(String chatId) {
        keepTalks(chatId);
        TalkDetailActivity room = launch(TalkDetailActivity.class,
                new Intent(MyApplication.getInstance(), TalkDetailActivity.class).putExtra("chatId", chatId));
        waitFor("the messages", () -> room.mIsFirstRead && !room.dialog.isShowing());
        // What started before the room (the main screen after sign-in) is not the room's
        while (nextStarted(room) != null || shadowOf(room).getNextStartedActivityForResult() != null) {
            continue;
        }
        return room;
    }

    /** Opens the room's drawer as a user does, from the entry on the room's toolbar. */
    static void openDrawer(TalkDetailActivity room) {
        View screen = room.getWindow().getDecorView();
        clickText(screen, room.getString(com.norrerio.hantalk.R.string.talk_menu));
        // The drawer slides in as the display draws frames (its settling runs in computeScroll)
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        waitFor("the drawer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            screen.draw(frame);
            return room.mDrawer.isDrawerOpen(android.view.Gravity.END);
        });
    }
}
