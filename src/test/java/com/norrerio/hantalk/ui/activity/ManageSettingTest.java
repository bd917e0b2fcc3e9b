/*
 * Covers the device and storage settings screens. The device tests sign an account in on this
 * device and register a second device on the test server. They then read the screen's list of
 * other devices and its separate row for this device. The storage test plants a file in the cache
 * directory and checks the size shown before and after clearing.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** Devices and storage: the account's devices with one removed; the cache size shown and cleared. */
public class ManageSettingTest extends AppTestCase {

    @Test
    public void listDevicesAndRemoveAnother() {
        server.store.devices.remove("1001"); // devices left by other tests' sign-ins
        signIn("1001");
        // Registering a second device under another id gives the list exactly one entry besides
        // this device.
        server.signIn("1001", "other-device-1001"); // a second device of the account
        ManageDevicesSettingActivity screen = launch(ManageDevicesSettingActivity.class, new Intent());
        RecyclerView others = screen.findViewById(R.id.a_setting_manage_device_info_rv);
        waitFor("the other device", () -> others.getAdapter() != null && others.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand gives row 0 a view holder whose remove button
        // can be tapped.
        others.measure(0, 0);
        others.layout(0, 0, 1000, 1000);
        tap(others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.i_device_tv_remove));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("removed", () -> others.getAdapter().getItemCount() == 0);
        // The server keeps this device's record and drops only the other one.
        assertFalse(server.store.devices.get("1001").containsKey("other-device-1001"));
        assertTrue(server.store.devices.get("1001").containsKey(MyApplication.getInstance().getDeviceId_2()));
    }

    @Test
    public void devicesShowTheirLastAccess() {
        signIn("1002");
        server.signIn("1002", "other-device-1002");
        ManageDevicesSettingActivity screen = launch(ManageDevicesSettingActivity.class, new Intent());
        RecyclerView others = screen.findViewById(R.id.a_setting_manage_device_info_rv);
        waitFor("the other devices", () -> others.getAdapter() != null && others.getAdapter().getItemCount() > 0);
        // Both rows are checked only for today's date at their start, formatted as yyyy.MM.dd in
        // the default time zone, since more text may follow.
        String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
        TextView mine = screen.findViewById(R.id.a_setting_manage_devices_info_view).findViewById(R.id.i_device_tv_last_access_date);
        assertTrue(mine.getText().toString(), mine.getText().toString().startsWith(today));
        TextView other = others.getChildAt(0).findViewById(R.id.i_device_tv_last_access_date);
        assertTrue(other.getText().toString(), other.getText().toString().startsWith(today));
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        File cached = new File(MyApplication.getInstance().getCacheDir(), "cached.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength makes a 1048576-byte file: 1048576 / 1024 / 1024 = 1.00 in megabytes,
            // which is what the size text must start with.
            file.setLength(1048576);
        }
        ManageStorageSettingActivity screen = launch(ManageStorageSettingActivity.class, new Intent());
        TextView size = screen.findViewById(R.id.a_setting_manage_storage_txt_cache_data);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("1.00"));
        tap(screen.findViewById(R.id.a_setting_manage_storage_delete_rl));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Running the main looper lets the deletion and the size text update finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("0.00"));
    }
}
