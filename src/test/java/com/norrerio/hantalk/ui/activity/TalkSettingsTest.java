/*
 * Robolectric tests of the talk setting screens: renaming, the archive period, per-room and
 * all-room backgrounds, the talk alarm switch, and the group talk setting's icon and picture. Most
 * tests sign in as ME, build a talk with `storedTalk`, launch a settings activity with the chat id
 * as an extra, drive it through menus and taps, and then check both the test server's store and
 * the Realm copy. Async results are awaited with `waitFor`, and each Realm instance opened here is
 * closed before the test ends.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.ChatRoomInfo;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TalkSettingsTest extends AppTestCase {

    private static final String ME = "1003";

    /** A 1:1 talk of ME's, kept in Realm as the talk list keeps it. */
    private static String storedTalk() {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        members.add(ME);
        body.add("members", members);
        body.addProperty("name", "settings " + System.nanoTime());
        String chatId = callAs("1002", "POST", "/v1/chat/c", body).get("chatId").getAsString();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(RetrofitHelper.getInstance().getRetrofit()
                .create(ChatService.class).getChat(chatId).toBlocking().first().data));
        realm.close();
        return chatId;
    }

    /**
     * Every settings screen here reads the talk from the "chatId" extra.
     */
    private static Intent forChat(Class<?> type, String chatId) {
        return new Intent(MyApplication.getInstance(), type).putExtra("chatId", chatId);
    }

    @Test
    public void renameArchiveBackgroundAndAlarm() {
        signIn(ME);
        String chatId = storedTalk();

        // Rename (ChatNameActivity, as the drawer's talk setting opens it for a 1:1 talk)
        ChatNameActivity name = launch(ChatNameActivity.class, forChat(ChatNameActivity.class, chatId));
        name.mEditText.setText("our room");
        clickMenu(name, "Done");
        // Done must both update the server's name and close the screen, and the Realm copy checked
        // next must match it.
        waitFor("the new name on the server", () -> "our room".equals(server.store.chats.get(chatId).name) && name.isFinishing());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("our room", RealmHelper.getInstance().getTalk(realm, chatId).getName());

        // Archive (the room's owner opens it with the current code)
        TalkArchiveSettingActivity archive = launch(TalkArchiveSettingActivity.class,
                forChat(TalkArchiveSettingActivity.class, chatId).putExtra("talkArchiveCode", "0"));
        // The owner's screen lists three archive options. The test taps the third, confirms the
        // dialog and expects the server to record "365" for ME.
        waitFor("the archive options", () -> archive.mRecyclerView.getChildCount() == 3);
        tap(archive.mRecyclerView.getChildAt(2));
        clickMenu(archive, "OK");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        waitFor("the archive on the server", () -> "365".equals(server.store.chats.get(chatId).archiveOf.get(ME)));

        // Background of this room only
        TalkBgSettingActivity bg = launch(TalkBgSettingActivity.class,
                forChat(TalkBgSettingActivity.class, chatId).putExtra("isBgSettingTypeSingle", true));
        // The colour list loads asynchronously and stays null until it arrives.
        waitFor("the colours", () -> bg.mColorInfo != null);
        assertFalse(bg.mSwitchBgSettingAll.isShown()); // "apply to all" is for all talks only
        bg.onClickBgColor(bg.mColorInfo.get(1));
        clickMenu(bg, "OK");
        // A per-room colour is stored on the room in Realm with its single-setting flag set.
        ChatRoomInfo room = RealmHelper.getInstance().getChatRoom(realm, chatId);
        assertEquals(bg.mColorInfo.get(1).background, room.getBgColorInfo().getBackground());
        assertTrue(room.getBgColorInfo().isSingleSetting());
        realm.close();

        // Talk alarm (all talks), from the alarm settings
        boolean before = server.store.noticeOf(ME).get("talkSound").getAsBoolean();
        TalkAlarmSettingActivity alarm = launch(TalkAlarmSettingActivity.class, new Intent());
        // The switch must share a parent with the "Talk alarm" text, so it sits in that word's
        // row.
        assertEquals(findText(alarm.findViewById(R.id.a_talk_alarm_setting_coordinatorlayout), "Talk alarm").getParent(), alarm.mSwitchAll.getParent());
        touch(alarm.mSwitchAll); // a finger on the switch in its word's row sends
        waitFor("the alarm on the server", () -> server.store.noticeOf(ME).get("talkSound").getAsBoolean() != before
                && alarm.mSwitchAll.isChecked() != before);
    }

    /** The group talk setting shows the talk's icon under its word "Talk icon", not under the background's. */
    @Test
    public void groupTalkSettingShowsTheIconInItsRow() {
        signIn(ME);
        GroupTalkSettingActivity setting = launch(GroupTalkSettingActivity.class, forChat(GroupTalkSettingActivity.class, storedTalk()));
        // The check uses whichever of the two icon views is shown.
        View icon = setting.mTalkIcon.isShown() ? setting.mTalkIcon : setting.mIvIcon;
        assertTappable(icon);
        int[] iconAt = new int[2];
        int[] wordAt = new int[2];
        icon.getLocationInWindow(iconAt);
        View word = findText(setting.getWindow().getDecorView(), "Talk icon");
        word.getLocationInWindow(wordAt);
        // The icon's top must be at or below the word's bottom edge. For example, a word at y=100
        // with height 40 needs the icon at y≥140.
        assertTrue("the icon stands above its word", iconAt[1] >= wordAt[1] + word.getHeight());
    }

    /** Done on the group talk setting of a talk with a picture keeps the new name and leaves the picture. */
    @Test
    public void renameOfATalkWithAPictureKeepsThePicture() {
        signIn(ME);
        String chatId = storedTalk();
        String pic = storedFile("icon.png", "image/png", TalkTestCase.png(8));
        // The chat's picture is set while holding the store's lock, so the change doesn't
        // interleave with other code locking the same object.
        synchronized (server.store) {
            server.store.chats.get(chatId).profilePic = pic;
        }
        Realm realm = Realm.getDefaultInstance();
        // Realm gets the same picture, so the screen opens showing it in the `mIvIcon` view.
        realm.executeTransaction(r -> RealmHelper.getInstance().getTalk(r, chatId).setProfile_pic(pic));
        realm.close();
        GroupTalkSettingActivity setting = launch(GroupTalkSettingActivity.class, forChat(GroupTalkSettingActivity.class, chatId));
        assertTappable(setting.mIvIcon);
        setting.mEditText.setText("pictured room");
        clickMenu(setting, "Done");
        waitFor("the new name on the server", () -> "pictured room".equals(server.store.chats.get(chatId).name) && setting.isFinishing());
        // Renaming must not clear or replace the stored picture id.
        assertEquals(pic, server.store.chats.get(chatId).profilePic);
    }

    /** The talk icon's Default picture, then a photo picked and cropped: the photo, the last choice, is what Done keeps. */
    @Test
    public void photoPickedAfterTheDefaultPictureIsKept() throws Exception {
        signIn(ME);
        String chatId = storedTalk();
        GroupTalkSettingActivity setting = launch(GroupTalkSettingActivity.class, forChat(GroupTalkSettingActivity.class, chatId));
        // The default picture is chosen first, then the gallery, so Done has to keep the later
        // choice.
        tap(setting.findViewById(R.id.a_group_talk_setting_rl_icon));
        clickPopupItem(setting.getString(R.string.default_picture));
        tap(setting.findViewById(R.id.a_group_talk_setting_rl_icon));
        clickPopupItem(setting.getString(R.string.picture_from_gallery));
        Intent gallery = shadowOf(setting).getNextStartedActivity();
        // The picker's result points at a real PNG in the cache directory.
        java.io.File picture = new java.io.File(setting.getCacheDir(), "room.png");
        java.nio.file.Files.write(picture.toPath(), TalkTestCase.png(8));
        com.norrerio.hantalk.network.bean.FileInfo picked = new com.norrerio.hantalk.network.bean.FileInfo();
        picked.attachment = picture.getPath();
        shadowOf(setting).receiveResult(gallery, android.app.Activity.RESULT_OK,
                new Intent().putExtra("selectedImages", new java.util.ArrayList<>(java.util.List.of(picked))));
        // Picking a photo starts a crop screen. The test writes a PNG at the crop's output URI and
        // returns that URI as the crop result.
        Intent crop = shadowOf(setting).getNextStartedActivity();
        android.net.Uri cropped = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.write(new java.io.File(cropped.getPath()).toPath(), TalkTestCase.png(8));
        shadowOf(setting).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, cropped));
        clickMenu(setting, "Done");
        waitFor("the photo on the server", () -> server.store.chats.get(chatId).profilePic != null
                && !server.store.chats.get(chatId).profilePic.isEmpty() && setting.isFinishing());
        // The stored file's viewName must equal the cropped file's name, which shows the cropped
        // photo was uploaded rather than the default.
        assertEquals(cropped.getLastPathSegment(), server.store.files.get(server.store.chats.get(chatId).profilePic).viewName);
    }

    @Test
    public void backgroundOfAllRoomsLeavesASingleSetRoom() {
        signIn(ME);
        // Signing in starts the main screen. That intent is kept to launch MainActivity later.
        Intent toMain = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        String single = storedTalk();
        String other = storedTalk();
        // The first room gets colour 1 as its own setting. The all-rooms change below must leave
        // it alone.
        TalkBgSettingActivity one = launch(TalkBgSettingActivity.class,
                forChat(TalkBgSettingActivity.class, single).putExtra("isBgSettingTypeSingle", true));
        waitFor("the colours", () -> one.mColorInfo != null);
        one.onClickBgColor(one.mColorInfo.get(1));
        clickMenu(one, "OK");

        // All rooms, from the talk tab's menu, with "apply to every room" left off
        MainActivity main = launch(MainActivity.class, toMain);
        clickMenu(main, "Talk background");
        TalkBgSettingActivity all = launch(TalkBgSettingActivity.class, nextStarted(main));
        waitFor("the colours", () -> all.mColorInfo != null);
        // In all-rooms mode this container is visible, unlike the single-room screen, where the
        // "apply to all" switch is hidden.
        assertEquals(View.VISIBLE, all.mRlContainer.getVisibility());
        all.onClickBgColor(all.mColorInfo.get(0));
        clickMenu(all, "OK");
        assertTrue(all.isFinishing());
        Realm realm = Realm.getDefaultInstance();
        // The other room and the stored default both take colour 0 without the single flag. The
        // single-set room keeps colour 1 and its flag.
        ChatRoomInfo room = RealmHelper.getInstance().getChatRoom(realm, other);
        assertEquals(all.mColorInfo.get(0).background, room.getBgColorInfo().getBackground());
        assertFalse(room.getBgColorInfo().isSingleSetting());
        assertEquals(all.mColorInfo.get(0).background, RealmHelper.getInstance().getDefaultBg(realm).getBackground());
        room = RealmHelper.getInstance().getChatRoom(realm, single);
        assertEquals(all.mColorInfo.get(1).background, room.getBgColorInfo().getBackground());
        assertTrue(room.getBgColorInfo().isSingleSetting());
        realm.close();
    }
}
