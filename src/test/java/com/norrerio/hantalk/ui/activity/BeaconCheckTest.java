/*
 * Drives the beacon check screens end to end against the stub server. Each test signs in as one
 * user with an empty commuting record and makes Bluetooth and location usable. It then puts a fake
 * iBeacon advertisement into the LE scanner shadow with beaconNearby, taps through the screens and
 * reads what the server stored through records(). The wtmf tests share openCommutingButtons, which
 * opens the check screen, turns its shake switch on and taps the check-in or check-out button. It
 * then launches the commuting buttons screen from the intent that tap started. Each test adds its
 * beacon before tapping the button that scans.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.util.BeaconUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;

/** Beacon check-in: the check screens, the commuting buttons, and scan results from the LE shadow. */
public class BeaconCheckTest extends AppTestCase {

    /**
     * The one user every test here signs in as; records() and the reset in agreedAndGranted both
     * key on it.
     */
    private static final String SNO = "1003";

    @Before
    public void agreedAndGranted() {
        // Drops what earlier tests stored for this user, so records() starts empty and the indexes
        // the tests read, get(0) for the first check and get(1) for a check-out, hold.
        server.store.commuting.remove(SNO);
        signIn(SNO);
        // the GPS/Bluetooth agreement as MainActivity keeps it; location granted; Bluetooth on
        SharedPreferencesHelper.setString(MyApplication.getInstance(), "gps_use_agree", "consent");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The adapter comes from the BluetoothManager service, the same lookup adapter() does for
        // beaconNearby.
        shadowOf(adapter()).setEnabled(true);
        // a fresh process: BeaconUtils looks the adapter up again (Robolectric gives each test its own)
        ReflectionHelpers.setStaticField(BeaconUtils.class, "mBluetoothAdapter", null);
    }

    /**
     * The apps tab holds the beacon check-in apps and the security guide: the commuting check opens its check screen, the guide its pictures.
     * With the check screen's shake switch on, a shake on the main screen opens that check screen; off, nothing.
     */
    @Test
    public void checkInAndSecurityGuideAppsInTheAppsTab() throws InterruptedException {
        // Bluetooth LE is reported and an accelerometer added; without the sensor,
        // getDefaultSensor in shake() would find none to send events for.
        shadowOf(MyApplication.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((SensorManager) MyApplication.getInstance().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // MainActivity is launched from the intent that signIn left as the application's next
        // started activity.
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTab(main, MainActivity.MAIN_TAB_APPS);
        RecyclerView apps = main.findViewById(R.id.f_main_apps_rv_my_apps);
        // The list fills from the server's answer, so its last label is waited for before the
        // visible texts are compared.
        waitFor("the apps", () -> findText(apps, "보안 가이드") != null);
        waitForAnswers();
        // The assertion message is the full visible text of the list, so a failure shows what was
        // actually listed.
        assertTrue(visibleTexts(apps), visibleTexts(apps).contains("출퇴근 체크\n근태\n식사\n보안 가이드"));

        // Cleared here so the nextStarted call below reads the intent the row tap starts and not
        // one from opening the main screen.
        shadowOf(main).clearNextStartedActivities(); // what the main screen starts as it opens
        // The row at adapter position 4 is scrolled into view before tapRow taps it; position 7
        // below is handled the same way.
        scrollTo(apps.getLayoutManager().findViewByPosition(4));
        tapRow(apps, 4);
        Intent check = nextStarted(main);
        assertEquals(BeaconCheckWtmfActivity.class.getName(), check.getComponent().getClassName());
        // The check id travels as the checkId extra, the same extra the other tests set by hand
        // when they launch check screens directly.
        assertEquals("wtmf2", check.getStringExtra("checkId"));
        BeaconCheckWtmfActivity wtmf = launch(BeaconCheckWtmfActivity.class, check);
        waitForAnswers();
        // The shake switch toggles: this first click turns it on, so a shake on the main screen
        // starts the check screen with the same checkId; the second click below turns it off, and
        // the shake then starts nothing, which nextStarted reports as null.
        clickText(wtmf.getWindow().getDecorView(), wtmf.getString(R.string.shake_shortcut));
        shake(main);
        assertEquals("wtmf2", nextStarted(main).getStringExtra("checkId"));
        clickText(wtmf.getWindow().getDecorView(), wtmf.getString(R.string.shake_shortcut));
        shake(main);
        assertEquals(null, nextStarted(main));

        scrollTo(apps.getLayoutManager().findViewByPosition(7));
        tapRow(apps, 7);
        // Unlike the check screen, the guide is started only after the tap returns, so its intent
        // is polled for.
        waitFor("the guide", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent guide = nextStarted(main);
        assertEquals(PhotoSlideViewActivity.class.getName(), guide.getComponent().getClassName());
        // The guide screen gets exactly two image URLs, both built on the stub server's base URL.
        assertEquals(List.of(server.getBaseUrl() + "v1/files/secureGuide1.png", server.getBaseUrl() + "v1/files/secureGuide2.png"),
                guide.getStringArrayListExtra("guideImages"));
    }

    @Test
    public void wtmfCheckOutThroughCommutingButtons() {
        // The user is already checked in, so the check-out buttons open; beacon 1/1, the one the
        // check-in named, is put in range before the normal check-out is tapped.
        CommutingButtonActivity buttons = openCommutingButtons();
        beaconNearby(1, 1);
        clickText(buttons.getWindow().getDecorView(), buttons.getString(R.string.commuting_check_out_normal));
        waitFor("the result popup", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("퇴근 등록"));
        // Index 1 is this check-out, after the check-in openCommutingButtons posted at index 0;
        // its regType 2 matches the commutingCheckRegId the buttons screen was given.
        assertEquals("2", records().get(1).get("regType").getAsString());
    }

    @Test
    public void unusualCheckOutSendsReasonAndOvertime() {
        CommutingButtonActivity buttons = openCommutingButtons();
        beaconNearby(1, 1);
        // the unusual button offers the reasons the server's answer brings
        waitForAnswers();
        // The reason list arrives in the server's answer, hence waitForAnswers first; the popup is
        // then waited for until one of its reasons shows.
        clickText(buttons.getWindow().getDecorView(), buttons.getString(R.string.commuting_check_out_unusual));
        waitFor("the reason popup", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("연장근무"));
        // Both clicks go to the same reason popup: picking the reason, then confirming, which
        // opens the overtime popup.
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(reasons, "연장근무");
        clickText(reasons, buttons.getString(R.string.confirm));
        waitFor("the overtime popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.c_commuting_overtime_sp_start_hour) != null);
        Dialog overtime = ShadowDialog.getLatestDialog();
        ((Spinner) overtime.findViewById(R.id.c_commuting_overtime_sp_start_hour)).setSelection(20);
        ((Spinner) overtime.findViewById(R.id.c_commuting_overtime_sp_end_hour)).setSelection(23);
        // The spinner selections are set in code, so the main looper is idled to run what they
        // posted before the shown durations are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(overtime.getWindow().getDecorView()).contains("3시 0분\n1시 0분"));
        clickText(overtime.getWindow().getDecorView(), buttons.getString(R.string.confirm));
        // Two records: the earlier check-in and this check-out.
        waitFor("the check-out recorded", () -> records().size() == 2);
        // The chosen reason is stored as a code, not as the label shown in the popup.
        assertEquals("Q02", records().get(1).get("reason").getAsString());
    }

    @Test
    public void mealCheckWithRestaurantBeacon() {
        // Beacon 1/2 is put in range before the meal screen opens, so the scan it runs can see it.
        beaconNearby(1, 2);
        BeaconCheckActivity check = launch(BeaconCheckActivity.class, new Intent().putExtra("checkId", "meal"));
        Button button = check.findViewById(R.id.a_commuting_btn_check);
        // The button counts as ready once it is enabled with a non-empty label; the wait also
        // rejects any text that spans more than one line.
        waitFor("the restaurant beacon found", () -> button.isEnabled() && button.getText().length() > 0
                && !button.getText().toString().contains("\n"));
        tap(button);
        waitFor("the meal recorded", () -> !records().isEmpty());
        // Setup emptied the records, so index 0 is this meal check.
        assertEquals("meal", records().get(0).get("kind").getAsString());
        // The meal count shown on the screen follows the one record just stored.
        waitFor("the meal count shown", () -> "1".equals(((android.widget.TextView) check.findViewById(R.id.a_check_tv_meal_count)).getText().toString()));
        assertFalse(check.findViewById(R.id.a_out_btn_check).isShown()); // no blank check-out bar under Close
        // my name on the blue header, and the done button's white words on its blue
        assertTrue(readable((android.widget.TextView) check.findViewById(R.id.a_commuting_check_tv_name)));
        assertTrue(readable((android.widget.TextView) button));
    }

    @Test
    public void atmScanWithoutRegisteredBeaconShowsNotFound() {
        // Beacon 7/7 is in range but is not one the atm check accepts, so the scan finds nothing
        // to record.
        beaconNearby(7, 7);
        BeaconCheckActivity check = launch(BeaconCheckActivity.class, new Intent().putExtra("checkId", "atm"));
        Button button = check.findViewById(R.id.a_commuting_btn_check);
        waitFor("check-in open", () -> checkInOpen(button));
        tap(button);
        // Advancing the main looper's clock by a minute runs any main-thread work delayed up to
        // then, which lets the scan end without a match instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        String texts = visibleTexts(check.getWindow().getDecorView());
        assertTrue(texts, texts.contains(check.getString(R.string.message_beacon_not_found)));
        // After the failed scan the button is enabled again and nothing was sent to the server.
        assertTrue(button.isEnabled());
        assertTrue(records().isEmpty());
    }

    @Test
    public void wtmCheckIn() {
        beaconNearby(1, 1);
        BeaconCheckWtmActivity check = launch(BeaconCheckWtmActivity.class, new Intent().putExtra("checkId", "wtm"));
        Button in = check.findViewById(R.id.a_commuting_btn_check);
        waitFor("check-in open", () -> checkInOpen(in));
        tap(in);
        // The check-in button's label turns into the recorded time, detected by its colon, and the
        // button stays disabled.
        waitFor("the check-in time shown", () -> in.getText().toString().contains(":"));
        assertFalse(in.isEnabled());
        assertEquals("wtm", records().get(0).get("kind").getAsString());
    }

    @Test
    public void wtmfCheckInThroughCommutingButtons() {
        // No earlier check-in is posted here, so the check-in button is used with regId 1, and the
        // buttons screen shows the unusual check-in label.
        CommutingButtonActivity buttons = openCommutingButtons(R.id.a_commuting_btn_check, "1", R.string.commuting_check_in_unusual);
        beaconNearby(1, 1);
        clickText(buttons.getWindow().getDecorView(), buttons.getString(R.string.commuting_check_in_normal));
        // Exactly one record, this check-in, with regType 1.
        waitFor("the check-in recorded", () -> records().size() == 1);
        assertEquals("1", records().get(0).get("regType").getAsString());
    }

    /** The wtmf screen's check-out: I checked in earlier today (from my other device), then open the check-out buttons. */
    private CommutingButtonActivity openCommutingButtons() {
        // The check-in is posted straight to the stub server as this user, bypassing the app, so
        // the screen loads the user as already checked in.
        JsonObject checkedIn = new JsonObject();
        checkedIn.addProperty("majorcd", "1");
        checkedIn.addProperty("minorcd", "1");
        checkedIn.addProperty("regtype", "1");
        callAs(SNO, "POST", "/v1/me/apps/wtmf2/sensing", checkedIn);
        // Then the check-out button is used, with regId 2 and the unusual check-out label
        // expected.
        return openCommutingButtons(R.id.a_out_btn_check, "2", R.string.commuting_check_out_unusual);
    }

    /** Opens the wtmf screen and taps its check-in or check-out button once the server's answer enables it. */
    private CommutingButtonActivity openCommutingButtons(int button, String regId, int label) {
        // Every wtmf test goes through the wtmf2 check.
        BeaconCheckWtmfActivity check = launch(BeaconCheckWtmfActivity.class, new Intent().putExtra("checkId", "wtmf2"));
        Button open = check.findViewById(button);
        waitForAnswers(); // the button is enabled before the beacon list and today's state come (behind the loading dialog)
        waitFor("the button open", () -> open.isEnabled());
        assertTrue(readable(open));
        // This click turns the shake switch on, which stores the check id under shake_activity;
        // the assertion reads that preference back.
        clickText(check.getWindow().getDecorView(), check.getString(R.string.shake_shortcut));
        assertEquals("wtmf2", SharedPreferencesHelper.getString(MyApplication.getInstance(), "shake_activity", ""));
        scrollTo(open); // below a check-in label of four lines
        tap(open);
        // The tap starts CommutingButtonActivity rather than recording at once; its regId is 1 for
        // check-in and 2 for check-out in these tests.
        Intent next = nextStarted(check);
        assertEquals(CommutingButtonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(regId, next.getStringExtra("commutingCheckRegId"));
        // The buttons screen is launched from that same intent, so it gets every extra the check
        // screen put.
        CommutingButtonActivity buttons = launch(CommutingButtonActivity.class, next);
        // The label parameter tells the two modes apart: the screen is ready once that mode's
        // unusual button text shows.
        waitFor("the commuting buttons", () -> shows(buttons, buttons.getString(label)));
        assertTrue(readable((Button) buttons.findViewById(R.id.a_commuting_btn_check_normal)) && readable((Button) buttons.findViewById(R.id.a_commuting_btn_check_unusual)));
        assertFalse(buttons.findViewById(R.id.a_commuting_btn_check).isShown()); // no blank button above them
        return buttons;
    }

    /** The phone shaken: the accelerometer's readings 200 ms apart (the listener reads the wall clock) swing hard to and fro. */
    private static void shake(Context screen) throws InterruptedException {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        // x goes from rest to +60 and then to -60, a swing of 120 between the last two readings,
        // while z stays at 9.8 as gravity.
        for (float x : new float[]{0, 60, -60}) {
            Thread.sleep(200);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0, 9.8f}).build());
        }
        // Runs whatever the listeners posted to the main thread, such as starting the check
        // screen, before the caller looks for the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The check-in button as the server's answer leaves it when check-in is open. */
    static boolean checkInOpen(Button button) {
        // Open means enabled and carrying exactly the check-in label; any other text, such as a
        // recorded time, does not count.
        return button.isEnabled() && button.getText().toString().equals(button.getContext().getString(R.string.commuting_check_in));
    }

    private static List<JsonObject> records() {
        // The stub server's commuting records for this user, oldest first as the tests' indexes
        // assume; an empty list when none exist, so isEmpty and size checks work before the first
        // post.
        return server.store.commuting.getOrDefault(SNO, List.of());
    }

    private static BluetoothAdapter adapter() {
        // The default adapter from the BluetoothManager system service; the LE scanner and the
        // remote device in beaconNearby both come from it.
        return ((BluetoothManager) MyApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** An iBeacon in range: the LE shadow hands its advertisement to each scan that starts. */
    private static void beaconNearby(int major, int minor) {
        // Thirty bytes exactly: the nine-byte prefix, two longs (16 bytes), two shorts (4 bytes)
        // and one byte, so ad.array() hands over a fully written buffer.
        ByteBuffer ad = ByteBuffer.allocate(30);
        ad.put(new byte[]{0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15});
        ad.putLong(0xE2C56DB5DFFB48D2L).putLong(0xB060D0F5A71096E0L);
        // major and minor are cast to short, so only their low 16 bits are written, big-endian as
        // ByteBuffer writes by default; the last byte is written as -59.
        ad.putShort((short) major).putShort((short) minor).put((byte) -59);
        // parseFromBytes is hidden from ScanRecord's public API, so it is called through
        // ReflectionHelpers.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, ad.array()));
        // The result pairs the parsed record with a fixed device address, an RSSI of -60 and a
        // timestamp of 0.
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(
                new ScanResult(adapter().getRemoteDevice("00:11:22:33:44:55"), record, -60, 0L));
    }
}
