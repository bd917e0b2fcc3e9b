/*
 * Covers the settings screens: the main screen's settings tab, SettingActivity, alarm switches,
 * the notification sound list, talk text size and program information. Each test changes a value
 * by touching or tapping a view, then checks where the change landed: SharedPreferences, the Realm
 * copy read through RealmHelper, the test server's store, or the screen's result intent. Tests
 * that change user 1004 on the server set its values back at the end, since the tests after them
 * sign in as 1004 too.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.realm.RealmHelper;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Settings: alarms, notification sound, text size, program information. */
public class SettingsTest extends MainScreenTestCase {

    /** The settings tab: each value and switch sits in its word's row; a finger on a switch sends its change. */
    @Test
    public void settingsTabSwitchesSendFromTheirRows() {
        MainActivity main = launchMain("1004");
        tapTab(main, MainActivity.MAIN_TAB_SETTING);
        View enter = main.findViewById(R.id.a_setting_talk_enter_switch);
        // Sharing a parent with the word's text view shows the switch sits in that row.
        assertEquals(findText(main.getWindow().getDecorView(), "Send with Enter").getParent(), enter.getParent());
        scrollTo(enter);
        touch(enter);
        // The preference defaults to false here, so true can only come from the touch writing it.
        assertTrue(SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "chat_enter", false));
        View gps = main.findViewById(R.id.a_setting_access_gps_switch);
        scrollTo(gps);
        touch(gps);
        // Both the server's stored consent and the switch's checked state have to settle before
        // the test goes on.
        waitFor("the consent on the server", () -> "consent".equals(gpsConsent()) && ((SwitchCompat) gps).isChecked());
        assertTrue(readable(findText(main.getWindow().getDecorView(), "Talk alarm on"))); // the red state word
    }

    /** Text size and Send with Enter changed on the Settings screen from the Me tab's overflow: the settings tab shows them. */
    @Test
    public void settingsTabShowsChangesOfTheSettingsScreen() {
        signIn("1004");
        // The main screen is built through an ActivityController so it can be stopped while the
        // settings screen shows and brought back afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        tapTab(main.get(), MainActivity.MAIN_TAB_SETTING);
        // Leaving the settings tab for the Me tab means the settings tab is shown again later,
        // after the changes.
        tapTab(main.get(), MainActivity.MAIN_TAB_ME);
        clickMenu(main.get(), "Settings");
        main.pause().stop();
        SettingActivity settings = launch(SettingActivity.class, started(SettingActivity.class));
        View size = settings.findViewById(R.id.a_setting_talk_text_size_rl);
        scrollTo(size);
        tap(size);
        // The text size screen opened by the row is launched, and its Large box is touched.
        touch(launch(TextSizeSettingActivity.class, nextStarted(settings)).findViewById(R.id.a_setting_text_size_03_cb)); // Large
        View enter = settings.findViewById(R.id.a_setting_talk_enter_switch);
        scrollTo(enter);
        touch(enter);
        settings.onBackPressed();
        // Restarting, starting and resuming the main screen is the path back to it; the settings
        // tab must then show Large and the checked Enter switch.
        main.restart().start().resume();
        tapTab(main.get(), MainActivity.MAIN_TAB_SETTING);
        assertEquals("Large", ((TextView) main.get().findViewById(R.id.a_setting_talk_text_size_txt)).getText().toString());
        assertTrue(((SwitchCompat) main.get().findViewById(R.id.a_setting_talk_enter_switch)).isChecked());
    }

    /**
     * Reads 1004's GPS consent under the store's lock, returning null while the key is absent so
     * the wait above keeps polling.
     */
    private static String gpsConsent() {
        synchronized (server.store) {
            com.google.gson.JsonElement agreed = server.store.user("1004").get("agreed_APP_ACCESS_AGREEMENT_GPS/BLUETOOTH");
            return agreed == null ? null : agreed.getAsString();
        }
    }

    @Test
    public void allAlarmsOffKeptByServer() {
        signIn("1004");
        AlarmSettingActivity screen = launch(AlarmSettingActivity.class, new Intent());
        SwitchCompat all = screen.findViewById(R.id.a_setting_alarm_all_switch);
        waitFor("alarms on", all::isChecked);
        // the vibrator switch sits in its word's row: a finger on it turns vibration off
        View vibrator = screen.findViewById(R.id.a_setting_alarm_vibrator_switch);
        assertEquals(findText(screen.getWindow().getDecorView(), "Vibrate").getParent(), vibrator.getParent());
        // The touch only changes what NotiManager reports; nothing is sent to the server for it.
        touch(vibrator);
        assertFalse(NotiManager.isVibratorEnabled());
        // Tapping the all-alarms row, not the switch, turns every alarm off; the wait needs both
        // the switch and the server's talkSound.
        tap(screen.findViewById(R.id.a_setting_alarm_all_alarm_rl));
        waitFor("alarms off", () -> !all.isChecked()
                && !server.store.noticeOf("1004").get("talkSound").getAsBoolean());
        assertFalse(server.store.noticeOf("1004").get("withSound").getAsBoolean());
        // With all alarms off, the other alarm rows are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.a_setting_alarm_ll_other_alarms_container).getVisibility());
        Realm realm = Realm.getDefaultInstance();
        assertFalse(RealmHelper.getInstance().getNoticeInfo(realm).isTalkSound());
        realm.close();
        // the next test's user starts with its alarms on again
        server.store.noticeOf("1004").addProperty("withSound", true);
        server.store.noticeOf("1004").addProperty("talkSound", true);
    }

    @Test
    public void failedAlarmChangeLeavesTheStoreAsBefore() {
        signIn("1004");
        AlarmSettingActivity screen = launch(AlarmSettingActivity.class, new Intent());
        SwitchCompat all = screen.findViewById(R.id.a_setting_alarm_all_switch);
        waitFor("alarms on", all::isChecked);
        // With the server down the change fails; the finally block brings the server back even if
        // the wait times out.
        server.down = true;
        try {
            tap(screen.findViewById(R.id.a_setting_alarm_all_alarm_rl));
            // the screen shows the other alarms again as the failed answer comes
            waitFor("the failed answer", () -> screen.findViewById(R.id.a_setting_alarm_ll_other_alarms_container).getVisibility() == View.VISIBLE);
        } finally {
            server.down = false;
        }
        Realm realm = Realm.getDefaultInstance();
        // After the failed answer, Realm still holds both sounds on, as it did before the tap.
        assertTrue(RealmHelper.getInstance().getNoticeInfo(realm).isTalkSound());
        assertTrue(RealmHelper.getInstance().getNoticeInfo(realm).isWithSound());
        realm.close();
    }

    @Test
    public void notificationSoundFromServerList() {
        signIn("1004");
        // the device's own notification sound, a media file
        ContentValues file = new ContentValues();
        // A sound file put in the media store and set as the device's default notification sound,
        // so the screen has a device sound to list next to the server's.
        file.put(MediaStore.Audio.Media.DISPLAY_NAME, "tone.ogg");
        file.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");
        file.put(MediaStore.Audio.Media.RELATIVE_PATH, "Notifications/");
        Uri tone = MyApplication.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file);
        RingtoneManager.setActualDefaultRingtoneUri(MyApplication.getInstance(), RingtoneManager.TYPE_NOTIFICATION, tone);
        SettingNotiSoundActivity screen = launch(SettingNotiSoundActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.a_select_sound_recyclerview);
        waitFor("the server's sounds", () -> visibleTexts(list).contains("딩동"));
        clickText(list, "딩동");
        clickMenu(screen, "OK");
        waitFor("kept", screen::isFinishing);
        // The server keeps the file name that goes with the picked sound, while the result intent
        // and Realm keep the name shown.
        assertEquals("sound_05.mp3", server.store.sound.get("1004"));
        assertEquals("딩동", shadowOf(screen).getResultIntent().getStringExtra("settingNotiSound"));
        Realm realm = Realm.getDefaultInstance();
        assertEquals("딩동", RealmHelper.getInstance().getNotiSound(realm).getName());
        realm.close();
    }

    @Test
    public void talkTextSize() {
        // 104 comes in as the kept size, and Regular is marked for it.
        TextSizeSettingActivity screen = launch(TextSizeSettingActivity.class, new Intent().putExtra("settingTextSize", 104));
        CheckBox regular = screen.findViewById(R.id.a_setting_text_size_02_cb);
        CheckBox large = screen.findViewById(R.id.a_setting_text_size_03_cb);
        // colorPrimary is the colour of a marked box; an unmarked box's mark is in some other
        // colour.
        int marked = screen.getColor(R.color.colorPrimary);
        assertEquals(marked, mark(regular)); // the size kept so far
        touch(large); // a finger on the Large row's box
        // The size is stored as the Large integer resource turned into a string.
        assertEquals(String.valueOf(screen.getResources().getInteger(R.integer.large_text_size)),
                SharedPreferencesHelper.getString(MyApplication.getInstance(), "talk_text_size", ""));
        assertEquals(screen.getString(R.string.large), shadowOf(screen).getResultIntent().getStringExtra("settingTextSize"));
        // the mark moved from Regular to Large
        assertEquals(marked, mark(large));
        assertTrue(mark(regular) != marked);
    }

    /** The colour the box's mark is drawn in now. */
    private static int mark(CheckBox box) {
        // Casts the box's drawable for its current state to a GradientDrawable and reads its fill
        // colour.
        return ((GradientDrawable) box.getButtonDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void programInformationShowsBothVersions() {
        signIn("1004");
        ProgramInformationActivity screen = launch(ProgramInformationActivity.class, new Intent());
        TextView latest = screen.findViewById(R.id.a_program_information_tv_latest_version);
        // The latest version shown must equal the server store's version string, so the wait ends
        // only after the server has answered.
        waitFor("the latest version", () -> server.store.version.equals(latest.getText().toString()));
        // The current version is only checked to be non-empty, whatever value it holds.
        assertFalse(((TextView) screen.findViewById(R.id.a_program_information_tv_current_version)).getText().toString().isEmpty());
    }
}
