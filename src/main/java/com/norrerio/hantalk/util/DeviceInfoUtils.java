package com.norrerio.hantalk.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norrerio.hantalk.MyApplication;

import java.io.IOException;

/**
 * Device Info Utils
 */
public class DeviceInfoUtils {
    private static final String TAG = "DeviceInfoUtils";

    /**
     * Device's serial value
     */
    public static String getBuildSerial() {
        Logger.d(TAG, "Build serial : " + Build.SERIAL);
        return Build.SERIAL;
    }

    /**
     * Device's ID.
     * this requires the READ_PHONE_STATE permission.
     */
    public static String getDeviceId(Context ctx) {
        return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * Device's Android ID
     */
    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Get Device's Unique ID (Use Device's serial first and then if not support then device id)
     */
    public static String getFactoryFixedDeviceUniqueId(Context ctx) {
        String deviceUniqueId;
        // The serial is preferred. The device id is read only when Build.SERIAL is null.
        deviceUniqueId = getBuildSerial() != null ? getBuildSerial() : getDeviceId(ctx);
        return deviceUniqueId;
    }

    /**
     * @return the Android SDK version code as an integer, an invalid value
     * on failure, which is currently 0
     */
    public static int getSdkInt() {
        // When reading fails, 0 is returned, so callers comparing against a level such as 24 treat
        // the device as old.
        int sdkInt = 0;
        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (Exception e) {}
        return sdkInt;
    }

    /**
     * @return the Android OS version as a string, an invalid value on failure,
     * currently "unknown"
     */
    public static String getRelease() {
        String release = "unknown";
        try {
            release = Build.VERSION.RELEASE;
        } catch (Exception e) {}
        return release;
    }

    /**
     * @return a string describing the model of the device, an invalid value on failure,
     * currently "unknown"
     */
    public static String getModel() {
        String model = "unknown";
        try {
            model = Build.MODEL;
        } catch (Exception e) {}
        return model;
    }

    @SuppressLint("SdCardPath")
    public static boolean isRooted() {
        // Any single positive check returns true. A test-keys tag marks a build not signed with
        // release keys.
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            // The exec succeeds only if an su binary can be started. Only IOException lets the
            // remaining checks run; other exceptions propagate.
            Process process = Runtime.getRuntime().exec("su");
            process.destroy();
            return true;
        } catch (IOException e) {
            Logger.d(TAG, "IOException isRooted() " + e.toString());
        }
        // Known root-tool packages and common su locations. This needs MyApplication's instance to
        // exist.
        if (MyApplication.getInstance().isApplicationInstalled("com.kingroot.kinguser") ||
                MyApplication.getInstance().isApplicationInstalled("com.geohot.towelroot") ||
                MyApplication.getInstance().isFileExist("/system/bin/su") ||
                MyApplication.getInstance().isFileExist("/system/xbin/su") ||
                MyApplication.getInstance().isFileExist("/system/app/SuperUser.apk") ||
                MyApplication.getInstance().isFileExist("/data/data/com.noshufou.android.su") ||
                MyApplication.getInstance().isFileExist("/sbin/su"))
            return true;

        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isScreenOn(final Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists only from API 20, so older devices use isScreenOn.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isScreenOn();
        }
        return powerManager.isInteractive();
    }
}
