package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.norrerio.hantalk.ui.activity.TalkTestCase.newTalk;
import static com.norrerio.hantalk.ui.activity.TalkTestCase.say;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.MqttHelper;
import com.norrerio.hantalk.network.MqttService;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;
import com.norrerio.stubserver.Store;

import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TalkDetailActivityTest extends AppTestCase {

    private static final String ME = "1003";
    private static final String OTHER = "1004";

    /** The talk as the list keeps it in Realm, then its room opened from the list. */
    private TalkDetailActivity open(String chatId) {
        realmWrite(r -> r.copyToRealmOrUpdate(RetrofitHelper.getInstance().getRetrofit().create(ChatService.class)
                .getChat(chatId).toBlocking().first().data));
        TalkDetailActivity room = launch(TalkDetailActivity.class,
                new Intent(MyApplication.getInstance(), TalkDetailActivity.class).putExtra("chatId", chatId));
        // The messages load after the details (mIsFirstRead)
        waitFor("the messages", () -> room.mIsFirstRead && !room.dialog.isShowing()
                && (chat(chatId).talks.isEmpty() || room.mTalkAdapter.sizeTalkMessage() > 0));
        return room;
    }

    private static void realmWrite(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transaction);
        realm.close();
    }

    private static Store.Chat chat(String chatId) {
        return server.store.chats.get(chatId);
    }

    private static String lastText(String chatId) {
        synchronized (server.store) {
            if (chat(chatId).talks.isEmpty()) {
                return null;
            }
            JsonObject last = chat(chatId).talks.get(chat(chatId).talks.size() - 1);
            return last.has("text") ? last.get("text").getAsString() : null;
        }
    }

    /** The row of the list at position, as the screen shows it. */
    private static View row(TalkDetailActivity room, int position) {
        ListView list = room.mLvTalk;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void chooseItem(int which) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(menu.getListView(), which);
    }

    private static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
    }

    /** A talk where another member said "line 1" to "line 35", open with its newest page. */
    private TalkDetailActivity openRoomOf35Lines() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        for (int i = 1; i <= 35; i++) {
            say(OTHER, chatId, "line " + i);
        }
        TalkDetailActivity room = open(chatId);
        waitFor("the newest page", () -> room.mTalkAdapter.sizeTalkMessage() > 0);
        return room;
    }

    @Test
    public void roomLoadsPagesBackAndSendsText() {
        TalkDetailActivity room = openRoomOf35Lines();
        String chatId = room.mChatId;
        assertEquals("line 35", room.mTalkAdapter.getItem(room.mTalkAdapter.sizeTalkMessage() - 1).text);
        int firstPage = room.mTalkAdapter.sizeTalkMessage();

        // Scrolling up to the first row pages in the older messages
        room.mLvTalk.setSelection(0);
        room.mLvTalk.smoothScrollToPosition(0);
        waitFor("older messages", () -> room.mTalkAdapter.sizeTalkMessage() > firstPage);
        assertEquals("line 1", room.mTalkAdapter.getItem(0).text);

        room.mEtMessage.setText("hello from me");
        tap(room.mTvSendButton);
        waitFor("the sent message", () -> "hello from me".equals(lastText(chatId)) && room.mTalkAdapter.getTalkMessage(lastTid(chatId)) != null);
        assertEquals("", room.mEtMessage.getText().toString());
    }

    /** A new message comes while older ones page in, on a slow network: each answer goes to its own end of the list. */
    @Test
    public void messageArrivingWhileOlderOnesPageInShowsLast() {
        TalkDetailActivity room = openRoomOf35Lines();
        String chatId = room.mChatId;
        MqttService service = startMqtt();
        server.slowGetMillis = 1000;
        try {
            room.mLvTalk.setSelection(0);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            say(OTHER, chatId, "newest");
            waitFor("both answers", () -> room.mTalkAdapter.sizeTalkMessage() == 36);
        } finally {
            server.slowGetMillis = 0;
        }
        assertEquals("line 1", room.mTalkAdapter.getItem(0).text);
        assertEquals("newest", room.mTalkAdapter.getItem(35).text);
        service.onDestroy();
    }

    /** Enter in the message field, as a keyboard's Enter key sends it to the focused view. */
    private static void pressEnter(TalkDetailActivity room) {
        tap(room.mEtMessage);
        room.mEtMessage.requestFocus();
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** An on-screen keyboard: types through the field's InputConnection, then its Enter gives the field's action, or a new line where the field has none. */
    private static void typeOnScreen(TalkDetailActivity room, String text) {
        tap(room.mEtMessage);
        EditorInfo field = new EditorInfo();
        InputConnection keyboard = room.mEtMessage.onCreateInputConnection(field);
        keyboard.commitText(text, 1);
        int action = field.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((field.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || action == EditorInfo.IME_ACTION_NONE) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(action);
        }
    }

    /** Send with Enter: off, Enter (a key or the on-screen keyboard's) adds a line; turned on in Settings, both in the next room opened send as Send does. */
    @Test
    public void enterSendsOnlyWithSendWithEnterOn() {
        signIn(ME);
        TalkDetailActivity before = open(newTalk(OTHER, ME));
        before.mEtMessage.append("two");
        pressEnter(before);
        typeOnScreen(before, "three");
        assertEquals("two\nthree\n", before.mEtMessage.getText().toString());

        SettingActivity settings = launch(SettingActivity.class, new Intent());
        View enter = settings.findViewById(R.id.a_setting_talk_enter_switch);
        scrollTo(enter);
        touch(enter);
        String chatId = newTalk(OTHER, ME);
        TalkDetailActivity room = open(chatId);
        pressEnter(room); // an empty field is refused
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast());
        room.mEtMessage.setText("sent with enter");
        pressEnter(room);
        waitFor("the sent message", () -> "sent with enter".equals(lastText(chatId)));
        assertEquals("", room.mEtMessage.getText().toString());
        typeOnScreen(room, "바 소프트 키보드");
        waitFor("the message sent from the on-screen keyboard", () -> "바 소프트 키보드".equals(lastText(chatId)));
        assertEquals("", room.mEtMessage.getText().toString());
        ShadowToast.reset();
        typeOnScreen(room, "");
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast());
    }

    /** The app's MqttService, started as the app starts it after sign-in (MqttHelper.connect). */
    private static MqttService startMqtt() {
        MqttHelper.connect();
        Intent start = null;
        for (Intent started : shadowOf(MyApplication.getInstance()).getAllStartedServices()) {
            start = "MqttService_connect".equals(started.getAction()) ? started : start;
        }
        MqttService service = Robolectric.buildService(MqttService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        waitFor("the broker connection", service::isConnected);
        return service;
    }

    @Test
    public void anotherMembersMessageArrivesThroughMqtt() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        TalkDetailActivity room = open(chatId);
        MqttService service = startMqtt();

        say(OTHER, chatId, "pushed to you");
        waitFor("the pushed message", () -> room.mTalkAdapter.sizeTalkMessage() > 0
                && "pushed to you".equals(room.mTalkAdapter.getItem(room.mTalkAdapter.sizeTalkMessage() - 1).text));

        // A message I send shows once, whether the send's answer comes before the fetch its own MQTT event starts
        // or, on a slow network, after it
        sendAndFindOnce(room, chatId, "sent by me");
        server.slowPostMillis = 1000;
        try {
            sendAndFindOnce(room, chatId, "sent slowly");
        } finally {
            server.slowPostMillis = 0;
        }

        service.onDestroy();
    }

    /** Sends the text from the room and, once both the MQTT fetch and the send's answer have come, finds it in one row. */
    private static void sendAndFindOnce(TalkDetailActivity room, String chatId, String text) {
        room.mEtMessage.setText(text);
        tap(room.mTvSendButton);
        waitFor("the fetch and the send answer", () -> text.equals(lastText(chatId)) && unsentCount(chatId) == 0
                && room.mTalkAdapter.getTalkMessages().stream().anyMatch(m -> lastTid(chatId).equals(m.tid)));
        waitForAnswers();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(text, 1, visibleTexts(room.mLvTalk).lines().filter(text::equals).count());
    }

    private static String lastTid(String chatId) {
        synchronized (server.store) {
            return chat(chatId).talks.get(chat(chatId).talks.size() - 1).get("tid").getAsString();
        }
    }

    private static UntransmittedChatMessageInfo unsent(String chatId) {
        Realm realm = Realm.getDefaultInstance();
        UntransmittedChatMessageInfo info = realm.where(UntransmittedChatMessageInfo.class).equalTo("chatId", chatId)
                .equalTo("state", RealmHelper.STATE_CHAT_NOT_SENDING).findFirst();
        realm.close();
        return info;
    }

    @Test
    public void unsentMessageWaitsForRetryOrRemoval() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        TalkDetailActivity room = open(chatId);
        int before = chat(chatId).talks.size();
        server.down = true;
        try {
            room.mEtMessage.setText("first try");
            tap(room.mTvSendButton);
            waitFor("the failed send", () -> unsent(chatId) != null);
            room.mEtMessage.setText("dropped");
            tap(room.mTvSendButton);
            // Both failed (not just kept as sending): one still in flight would reach the server once it is up
            waitFor("the second failed send", () -> room.mTalkAdapter.getCount() == 2 && unsentCount(chatId) == 2
                    && room.realm.where(UntransmittedChatMessageInfo.class).equalTo("chatId", chatId)
                    .equalTo("state", RealmHelper.STATE_CHAT_SENDING).findAll().isEmpty());
        } finally {
            server.down = false;
        }
        assertEquals(before, chat(chatId).talks.size());

        // Long-click the first unsent row: retry sends it
        longTap(row(room, 0).findViewById(R.id.i_talk_message_rl_mine_text_message_container));
        chooseItem(0);
        waitFor("the retried message on the server", () -> "first try".equals(lastText(chatId)) && unsentCount(chatId) == 1);

        // The other one is removed
        longTap(row(room, room.mTalkAdapter.getCount() - 1).findViewById(R.id.i_talk_message_rl_mine_text_message_container));
        chooseItem(1);
        waitFor("the removed unsent message", () -> unsentCount(chatId) == 0);
        assertEquals(before + 1, chat(chatId).talks.size());
    }

    private static int unsentCount(String chatId) {
        Realm realm = Realm.getDefaultInstance();
        int n = realm.where(UntransmittedChatMessageInfo.class).equalTo("chatId", chatId).findAll().size();
        realm.close();
        return n;
    }

    @Test
    public void ownMessageIsDeletedAndTheDrawerListsMembersInvitesAndLeaves() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        say(ME, chatId, "delete me");
        String tid = lastTid(chatId);
        TalkDetailActivity room = open(chatId);

        longTap(row(room, 0).findViewById(R.id.i_talk_message_rl_mine_text_message_container));
        chooseItem(1);
        confirm();
        waitFor("the deleted message", () -> room.mTalkAdapter.getTalkMessage(tid).isRemoved);
        synchronized (server.store) {
            assertTrue(chat(chatId).talks.get(0).get("isRemoved").getAsBoolean());
        }

        TalkTestCase.openDrawer(room);
        assertEquals("3", room.mTvMemberCount.getText().toString());
        assertEquals(3, room.mRvMembers.getAdapter().getItemCount());

        tap(room.findViewById(R.id.n_talk_fl_add_member_button));
        Intent invite = nextStarted(room);
        assertEquals(InviteMemberActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(chatId, invite.getStringExtra("chatId"));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(room.findViewById(R.id.n_talk_btn_exit));
        confirm();
        waitFor("leaving", room::isFinishing);
        assertFalse(chat(chatId).members.contains(ME));
    }

    /** The count of members who have not read the message at position, as its row shows it. */
    private static String unreadMark(TalkDetailActivity room, int position) {
        return ((android.widget.TextView) row(room, position).findViewById(R.id.i_talk_message_tv_other_unread)).getText().toString();
    }

    private static boolean marks(TalkDetailActivity room, String... expected) {
        if (room.mTalkAdapter.sizeTalkMessage() != expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (!expected[i].equals(unreadMark(room, i))) {
                return false;
            }
        }
        return true;
    }

    private static void readUpTo(String sno, String chatId, String tid) {
        JsonObject body = new JsonObject();
        body.addProperty("tid", tid);
        callAs(sno, "POST", "/v1/chat/c/" + chatId + "/lastRead", body);
    }

    @Test
    public void readCountsFallAsMembersRead() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        say(OTHER, chatId, "first");
        String first = lastTid(chatId);
        say(OTHER, chatId, "second");
        TalkDetailActivity room = open(chatId);
        MqttService service = startMqtt();

        // My own reading leaves 1005 as the one reader still to come
        waitFor("my read", () -> marks(room, "1", "1"));
        readUpTo("1005", chatId, first);
        waitFor("1005 read the first", () -> marks(room, "", "1"));

        // A new message is unread by 1005 too, until 1005 reads it
        say(OTHER, chatId, "third");
        waitFor("the new message", () -> marks(room, "", "1", "1"));
        readUpTo("1005", chatId, lastTid(chatId));
        waitFor("1005 read all", () -> marks(room, "", "", ""));

        service.onDestroy();
    }

    /** The first view, in the windows over the screen (popups, newest first), that matches. */
    static View inPopups(java.util.function.Predicate<View> match) throws ReflectiveOperationException {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        String[] names = (String[]) global.getClass().getMethod("getViewRootNames").invoke(global);
        for (int n = names.length - 1; n >= 0; n--) {
            View found = find((View) global.getClass().getMethod("getRootView", String.class).invoke(global, names[n]), match);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not in any popup");
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        if (view == null || match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject last(String chatId) {
        synchronized (server.store) {
            return chat(chatId).talks.get(chat(chatId).talks.size() - 1);
        }
    }

    private static boolean lastHas(String chatId, String key, String value) {
        synchronized (server.store) {
            return !chat(chatId).talks.isEmpty() && last(chatId).has(key) && value.equals(last(chatId).get(key).getAsString());
        }
    }

    @Test
    public void sendsAnEmoticonAPictureFromTheGalleryAndAFile() throws Exception {
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        say(OTHER, chatId, "hello");
        TalkDetailActivity room = TalkTestCase.openRoom(chatId);
        waitFor("the first message", () -> room.mTalkAdapter.sizeTalkMessage() == 1);

        // An emoticon of the first set, previewed from the popup and sent
        tap(room.mBtnEmoji);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView emoticons = (android.support.v7.widget.RecyclerView) inPopups(v ->
                v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getChildCount() > 0
                        && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof com.norrerio.hantalk.ui.adapter.BigEmoticonListAdapter);
        tap(emoticons.getChildAt(0));
        assertEquals(View.VISIBLE, room.mRlBigEmoticonContainer.getVisibility());
        tap(room.mTvSendButton);
        waitFor("the emoticon on the server", () -> lastHas(chatId, "emo", "(emobasic/basic1)") && room.mTalkAdapter.getTalkMessage(lastTid(chatId)) != null);
        assertEquals(View.VISIBLE, row(room, room.mTalkAdapter.getCount() - 1).findViewById(R.id.i_talk_message_rl_mine_media_container).getVisibility());

        // A picture picked in the gallery as the attachment popup opens it
        java.io.File picture = new java.io.File(room.getCacheDir(), "Talk/p1.png");
        picture.getParentFile().mkdirs();
        java.nio.file.Files.write(picture.toPath(), TalkTestCase.png(8));
        MediaStoreRows.install().image(picture.getPath(), 100);
        tap(room.mBtnAttach);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(inPopups(v -> v.getId() == R.id.p_talk_attachment_btn_album));
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        GalleryAlbumActivity albums = launch(GalleryAlbumActivity.class, pick);
        waitFor("the album", () -> albums.mRecyclerView.getAdapter().getItemCount() > 0);
        tapRow(albums.mRecyclerView, 0);
        Intent open = nextStarted(albums);
        GalleryActivity grid = launch(GalleryActivity.class, open);
        tapRow(grid.mRecyclerView, 0);
        clickMenu(grid, "OK");
        shadowOf(albums).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        shadowOf(room).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        waitFor("the picture on the server", () -> lastHas(chatId, "fileType", "image")
                && room.mTalkAdapter.getTalkMessage(lastTid(chatId)) != null);
        assertEquals("p1.png", last(chatId).get("viewName").getAsString());
        assertEquals(View.VISIBLE, row(room, room.mTalkAdapter.getCount() - 1).findViewById(R.id.i_talk_message_rl_mine_media_container).getVisibility());

        // A file the file chooser hands back
        java.io.File doc = new java.io.File(room.getCacheDir(), "plan.txt");
        java.nio.file.Files.write(doc.toPath(), "the plan".getBytes());
        tap(room.mBtnAttach);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(inPopups(v -> v.getId() == R.id.p_talk_attachment_btn_file));
        Intent choose = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(doc)));
        waitFor("the file on the server", () -> lastHas(chatId, "fileType", "file")
                && room.mTalkAdapter.getTalkMessage(lastTid(chatId)) != null);
        assertEquals("plan.txt", last(chatId).get("viewName").getAsString());
        assertTrue(visibleTexts(row(room, room.mTalkAdapter.getCount() - 1)).contains("plan.txt"));

        // The popup at its height before the keyboard has shown holds its last button whole
        tap(room.mBtnAttach);
        View videoChat = inPopups(v -> v.getId() == R.id.p_talk_attachment_btn_video_chat);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(videoChat.getGlobalVisibleRect(shown) && shown.height() == videoChat.getHeight());
        tap(videoChat);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // its room-name field shows my name, to be read and changed
        android.widget.TextView roomName = ShadowDialog.getLatestDialog().findViewById(R.id.w_counting_edit_text_cancelableedittext);
        assertTappable(roomName);
        assertEquals(server.store.users.get(ME).get("name").getAsString(), roomName.getText().toString());
        // VIDEO CHAT PUBLIC, CANCEL and CONFIRM read on the dialog's white (contrast 4.5:1 at least)
        AlertDialog video = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[] {Dialog.BUTTON_NEUTRAL, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE}) {
            assertTrue(standsOut(android.graphics.Color.WHITE, video.getButton(which)));
        }
        // the typed room comes back in the room as a video chat message
        roomName.setText("Weekly sync");
        tap(video.getButton(Dialog.BUTTON_POSITIVE));
        waitFor("the video chat message", () -> lastHas(chatId, "type", "videoConf") && room.mTalkAdapter.getTalkMessage(lastTid(chatId)) != null);
        assertTrue(visibleTexts(row(room, room.mTalkAdapter.getCount() - 1)).contains("화상회의: Weekly sync"));
        // under it, Join and Copy link (mine, as I made the room) each show their word, whole and readable
        for (int word : new int[] {R.string.video_chat_join, R.string.video_chat_copy_link}) {
            android.widget.Button button = (android.widget.Button) findText(row(room, room.mTalkAdapter.getCount() - 1), room.getString(word));
            assertWhole(button);
            assertTrue(readable(button));
        }
    }

    /** The talk text size chosen in the settings is the size of the room's messages. */
    @Test
    public void messagesShowInTheChosenTalkTextSize() {
        signIn(ME);
        TextSizeSettingActivity sizes = launch(TextSizeSettingActivity.class, new Intent().putExtra("settingTextSize", 104));
        clickText(sizes.getWindow().getDecorView(), sizes.getString(R.string.x_large));
        String chatId = newTalk(OTHER, ME);
        say(OTHER, chatId, "big words");
        TalkDetailActivity room = TalkTestCase.openRoom(chatId);
        waitFor("the message", () -> shows(room, "big words"));
        float size = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP,
                room.getResources().getInteger(R.integer.x_large_text_size), room.getResources().getDisplayMetrics());
        assertEquals(size, findText(room.getWindow().getDecorView(), "big words").getTextSize(), 0.01f);
    }

    /** Leaving from the drawer ends the room as the system ends a finished screen, without an error. */
    @Test
    public void leavingEndsTheRoomWithoutError() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME, "1005");
        TalkTestCase.keepTalks(chatId);
        org.robolectric.android.controller.ActivityController<TalkDetailActivity> controller = Robolectric.buildActivity(TalkDetailActivity.class,
                new Intent(MyApplication.getInstance(), TalkDetailActivity.class).putExtra("chatId", chatId)).setup();
        TalkDetailActivity room = controller.get();
        waitFor("the room", () -> room.mIsFirstRead && !room.dialog.isShowing());
        TalkTestCase.openDrawer(room);
        tap(room.findViewById(R.id.n_talk_btn_exit));
        confirm();
        waitFor("leaving", room::isFinishing);
        controller.pause().stop().destroy();
        assertTrue(room.isDestroyed());
    }

    /** The room's toolbar search says when nothing is found, finds a message of the room, and the found one opens the room at it. */
    @Test
    public void searchInTheRoomFindsAndOpensAMessage() {
        signIn(ME);
        String chatId = newTalk(OTHER, ME);
        say(OTHER, chatId, "lunch at noon");
        String tid = lastTid(chatId);
        say(OTHER, chatId, "see you there");
        TalkDetailActivity room = TalkTestCase.openRoom(chatId);

        clickText(room.getWindow().getDecorView(), room.getString(R.string.search));
        SearchActivity search = launch(SearchActivity.class, nextStarted(room));
        waitFor("the search view", () -> search.mSearchView != null);
        search.mSearchView.setQuery("zebra", true);
        waitFor("no results", () -> shows(search, "'zebra' has no results."));
        search.mSearchView.setQuery("lunch", true);
        waitFor("the found message", () -> search.mRecyclerView.getAdapter().getItemCount() == 1);
        tapRow(search.mRecyclerView, 0);
        Intent found = nextStarted(search);
        assertEquals(chatId, found.getStringExtra("chatId"));
        assertEquals(tid, found.getStringExtra("tId"));
        TalkDetailActivity atMessage = launch(TalkDetailActivity.class, found);
        waitFor("the message in the room", () -> shows(atMessage, "lunch at noon"));
    }

    /** A picture another member sends arrives over MQTT while the talk list is open: its row shows the picture and the unread count. */
    @Test
    public void pictureArrivesOverMqttOnTheTalkList() {
        addUser("7501", 1); // a user with no other talks
        signIn("7501");
        String chatId = newTalk(OTHER, "7501");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        android.support.v7.widget.RecyclerView talks = main.findViewById(R.id.f_main_talk_recyclerview);
        waitFor("the talk in the list", () -> talks.getChildCount() == 1 && shows(main, chat(chatId).name));
        MqttService service = startMqtt();

        TalkTestCase.sendFile(OTHER, chatId, "photo.png", "image/png", TalkTestCase.png(8));
        waitFor("the picture on the talk's row", () -> shows(main, "1")
                && talks.getChildAt(0).findViewById(R.id.i_main_talk_iv_file_type).getVisibility() == View.VISIBLE);
        service.onDestroy();
    }

    /** The input bar's, the emoticon preview's and the drawer's buttons each show their word under or beside them, whole and readable. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void buttonsShowTheirWords() throws Exception {
        signIn(ME);
        TalkDetailActivity room = TalkTestCase.openRoom(newTalk(OTHER, ME));
        wordBy(room.mBtnAttach, R.string.talk_word_attach);
        wordBy(room.mBtnEmoji, R.string.talk_word_emoticon);
        wordBy(room.mBtnStt, R.string.talk_word_stt);
        tap(room.mBtnEmoji);
        tap(shownEmoticons().getChildAt(0));
        wordBy(room.mBtnFavoriteBigEmoticon, R.string.favorite);
        wordBy(room.mBtnCancelBigEmoticon, R.string.dialog_cancel);
        tap(room.mBtnEmoji); // the picker closes
        TalkTestCase.openDrawer(room);
        wordBy(room.mBtnNotify, R.string.alarm);
        wordBy(room.mBtnFavorite, R.string.favorite);
    }

    private static void wordBy(View button, int word) {
        FeedDetailActivityTest.assertWordBeside(button, button.getResources().getString(word));
        android.widget.TextView label = findText((View) button.getParent(), button.getResources().getString(word));
        android.graphics.Rect at = new android.graphics.Rect(), wordAt = new android.graphics.Rect();
        button.getGlobalVisibleRect(at);
        label.getGlobalVisibleRect(wordAt);
        boolean under = wordAt.top >= at.bottom && wordAt.top - at.bottom <= at.height() / 4 && Math.abs(wordAt.centerX() - at.centerX()) <= 1;
        boolean beside = wordAt.left >= at.right && wordAt.left - at.right <= at.width() / 4 && Math.abs(wordAt.centerY() - at.centerY()) <= 1;
        assertTrue(button.getResources().getString(word) + " stands by its button", under || beside);
    }

    /** The heart of the previewed emoticon marks it, and the picker's Favorites page lists it; a second tap unmarks it. */
    @Test
    public void emoticonMarkedFromTheHeartShowsOnTheFavoritesPage() throws Exception {
        signIn(ME);
        TalkDetailActivity room = TalkTestCase.openRoom(newTalk(OTHER, ME));
        tap(room.mBtnEmoji);
        tap(shownEmoticons().getChildAt(1));
        String marked = room.mIvBigEmoticon.getContentDescription().toString();
        assertFalse(room.mBtnFavoriteBigEmoticon.isSelected());
        tap(room.mBtnFavoriteBigEmoticon);
        assertTrue(room.mBtnFavoriteBigEmoticon.isSelected());

        clickText(inPopups(v -> v instanceof com.norrerio.hantalk.ui.widget.EmoticonView), room.getString(R.string.favorite));
        android.support.v7.widget.RecyclerView favorites = shownEmoticons();
        assertTrue("the Favorites page lists it", favorites != null && favorites.getAdapter().getItemCount() == 1);
        tap(room.mBtnCancelBigEmoticon);
        tap(favorites.getChildAt(0));
        assertEquals(marked, room.mIvBigEmoticon.getContentDescription().toString());
        assertTrue(room.mBtnFavoriteBigEmoticon.isSelected());

        tap(room.mBtnFavoriteBigEmoticon); // unmarked, the Favorites page is empty again
        assertFalse(room.mBtnFavoriteBigEmoticon.isSelected());
        assertEquals(null, shownEmoticons());
    }

    /** The emoticon list the picker shows once its pages have slid (drawn frames scroll them), or null. */
    private static android.support.v7.widget.RecyclerView shownEmoticons() throws ReflectiveOperationException {
        View picker = inPopups(v -> v instanceof com.norrerio.hantalk.ui.widget.EmoticonView);
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                picker.getWidth(), picker.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            picker.draw(frame);
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        return (android.support.v7.widget.RecyclerView) find(picker, v -> v instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof com.norrerio.hantalk.ui.adapter.BigEmoticonListAdapter
                && ((android.support.v7.widget.RecyclerView) v).getChildCount() > 0 && v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth());
    }

    /** The bot's answer at the end of the room, once it is in. */
    private static View botAnswer(TalkDetailActivity room, String chatId) {
        waitFor("the bot's answer", () -> lastHas(chatId, "type", "autobot") && unsentCount(chatId) == 0
                && room.mTalkAdapter.getTalkMessage(lastTid(chatId)) != null);
        waitForAnswers();
        return row(room, room.mTalkAdapter.getCount() - 1);
    }

    /** The feedback button of the bot's answer, whole and readable with its word, or null when the answer has none. */
    private static View feedback(View answer, int id, int word) {
        View button = answer.findViewById(id);
        if (!button.isShown()) {
            return null;
        }
        scrollTo(button); // as a user's swipe brings the answer's last line in, when the list has not reached it
        android.widget.TextView label = findText((View) button.getParent(), button.getContext().getString(word));
        assertWhole(label);
        assertTrue(standsOut(shapeColour(button), label));
        assertTrue(button.getWidth() >= button.getResources().getDisplayMetrics().density * 48 && button.getHeight() >= button.getResources().getDisplayMetrics().density * 48);
        return button;
    }

    /** The next screen the app starts with this class or action (what it started before is passed over). */
    private static Intent started(String what) {
        Intent[] found = new Intent[1];
        waitFor(what, () -> {
            Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
            found[0] = next != null && (what.equals(next.getAction()) || next.getComponent() != null
                    && what.equals(next.getComponent().getClassName())) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * From the org tab's "New bot talk": the bot answers a question about a member with that member's buttons and
     * the feedback buttons; a message button's question is sent and answered; thumb up is kept on the answer; a
     * question that names no one is answered without call and talk; the talk tab's floating bot button opens the talk.
     */
    @Test
    public void theBotAnswersQuestionsAboutMembers() {
        addUser("4701", 1);
        signIn("4701");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTab(main, MainActivity.MAIN_TAB_ORG);
        clickMenu(main, "New bot talk");
        InviteMemberActivity bots = launch(InviteMemberActivity.class, started(InviteMemberActivity.class.getName()));
        waitFor("the bot", () -> shows(bots, "업무도우미"));
        tapRow(bots.findViewById(R.id.l_member_view_recyclerview), 0); // the bot list's one bot
        TalkDetailActivity room = launch(TalkDetailActivity.class, started(TalkDetailActivity.class.getName()));
        waitFor("the room", () -> room.mIsFirstRead && !room.dialog.isShowing());
        String chatId = room.mChatId;
        MqttService service = startMqtt();

        room.mEtMessage.setText("이바다 연락처 알려 주세요");
        tap(room.mTvSendButton);
        View answer = botAnswer(room, chatId);
        String text = visibleTexts(answer);
        assertTrue(text, text.contains("'이바다 연락처 알려 주세요'") && text.contains("010-1111-1002"));
        for (String word : new String[] {"이바다 님은 어느 부서인가요?", "이바다 님 프로필"}) {
            android.widget.TextView button = findText(answer, word);
            assertWhole(button);
            assertTrue(readable(button));
        }
        View good = feedback(answer, R.id.it_talk_message_iv_bot_thumb_up, R.string.bot_feedback_good);
        assertTrue(good != null && feedback(answer, R.id.it_talk_message_iv_bot_thumb_down, R.string.bot_feedback_bad) != null);
        tap(feedback(answer, R.id.it_talk_message_iv_bot_call, R.string.start_call));
        assertEquals("tel:010-1111-1002", started(Intent.ACTION_DIAL).getDataString());
        tap(feedback(answer, R.id.it_talk_message_iv_bot_chat, R.string.talk));
        String talk = started(TalkDetailActivity.class.getName()).getStringExtra("chatId");
        assertTrue(chat(talk).members.containsAll(List.of("4701", "1002")) && chat(talk).members.size() == 2);

        // Thumb up is kept on the answer
        String tid = lastTid(chatId);
        touch(good);
        waitFor("the feedback toast", () -> room.getString(R.string.message_feedback_sent).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(lastHas(chatId, "satisfaction", "good") && tid.equals(lastTid(chatId)));

        // The message button's question is sent and answered
        clickText(answer, "이바다 님은 어느 부서인가요?");
        answer = botAnswer(room, chatId);
        assertTrue(TalkTestCase.talks(chatId).stream().anyMatch(m -> "이바다 님은 어느 부서인가요?".equals(m.get("text").getAsString())));
        assertTrue(visibleTexts(answer).contains("개발팀"));

        // A question that names no one, sent on a slow network: the waiting mark shows under it until the answer
        // comes, which says so, with no call and no talk
        server.slowPostMillis = 1000;
        try {
            room.mEtMessage.setText("점심 메뉴 추천해 주세요");
            tap(room.mTvSendButton);
            // (the list may lay its rows out again as the fetch that the question's MQTT event started brings it in)
            waitFor("the waiting mark", () -> {
                View last = row(room, room.mTalkAdapter.getCount() - 1); // none while the list lays out a new count
                View mark = last == null ? null : last.findViewById(R.id.i_talk_message_iv_entering);
                return mark != null && mark.isShown() && mark.getWidth() > 0 && mark.getGlobalVisibleRect(new android.graphics.Rect());
            });
        } finally {
            server.slowPostMillis = 0;
        }
        answer = botAnswer(room, chatId);
        assertEquals(View.GONE, answer.findViewById(R.id.i_talk_message_rl_entering).getVisibility());
        text = visibleTexts(answer);
        assertTrue(text, text.contains("찾는 직원을 알 수 없습니다") && !text.contains("이바다"));
        assertTrue(feedback(answer, R.id.it_talk_message_iv_bot_thumb_up, R.string.bot_feedback_good) != null);
        assertEquals(null, feedback(answer, R.id.it_talk_message_iv_bot_call, R.string.start_call));
        assertEquals(null, feedback(answer, R.id.it_talk_message_iv_bot_chat, R.string.talk));
        service.onDestroy();

        // The talk tab's floating buttons hold the bot too, which opens the same bot talk
        tapTab(main, MainActivity.MAIN_TAB_TALK);
        android.view.ViewGroup fabTalk = main.findViewById(R.id.a_main_fab_talk);
        tap(fabTalk.findViewById(R.id.fab_expand_menu_button));
        for (int i = 0; i < fabTalk.getChildCount(); i++) {
            if (fabTalk.getChildAt(i) instanceof com.getbase.floatingactionbutton.FloatingActionButton
                    && "업무도우미".equals(((com.getbase.floatingactionbutton.FloatingActionButton) fabTalk.getChildAt(i)).getTitle())) {
                tap(fabTalk.getChildAt(i));
            }
        }
        assertEquals(chatId, started(TalkDetailActivity.class.getName()).getStringExtra("chatId"));
    }
}
