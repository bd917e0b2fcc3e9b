/*
 * Application subclass that sets up process-wide state at start-up and offers cache, cookie, file
 * and device-id helpers. onCreate first installs a default TLS socket factory and publishes the
 * singleton. It then sets the static role flags from the stored member's employee level and, when
 * a member is stored, registers a receiver. That receiver drops the MQTT link when the screen
 * turns off and restores it when connectivity returns with the app in front. The public static
 * fields are process-wide mutable state that holds derived values only after onCreate has run.
 */
package com.norrerio.hantalk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.bumptech.glide.Glide;
import com.norrerio.hantalk.network.MqttHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.task.GlideClearDiskCacheTask;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.BaseActivity;
import com.norrerio.hantalk.util.DeviceInfoUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;

import io.realm.Realm;

import java.io.File;
import java.net.CookieManager;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

@SuppressWarnings("WeakerAccess")
public class MyApplication extends Application {

    /**
     * @return application singleton
     */
    public static MyApplication getInstance() {
        // Assigned in onCreate, so this returns null if called before the application has been
        // created.
        return mInstance;
    }

    private static final String TAG = "MyApplication";

    /**
     * Builds a TLS context whose trust managers come from a factory initialised with the
     * AndroidKeyStore instance, and makes it the default socket factory for every
     * HttpsURLConnection. On any exception it only logs, leaving the previous default in place.
     */
    @SuppressLint("TrustAllX509TrustManager")
    private void handleSSLHandshake() {
        try {
            char[] password = "password".toCharArray();
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");

            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
            tmf.init(ks);

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            Logger.e(TAG, "handleSSLHandshake: " + e);
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo; if looking up its own package
     * fails, it falls back to true.
     */
    private boolean isDebug() {
        boolean b = true;
        PackageManager pm = this.getPackageManager();
        try {
            ApplicationInfo info =
                    pm.getApplicationInfo(this.getPackageName(), 0);
            b = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "isDebug: " + e);
        }

        return b;
    }

    /**
     * Empties the internal and external cache directories, sparing any entry named lib, then
     * clears Glide's memory and disk caches. The external directory is skipped when
     * getExternalCacheDir returns null, for example with no mounted storage.
     */
    public void clearApplicationCache() {
        File dir = getCacheDir();

        for (String child : dir.list()) {
            if (!child.equals("lib")) {
                deleteFile(new File(dir, FilenameUtils.getName(child)));
            }
        }


        dir = getExternalCacheDir();

        if (null != dir) {
            for (String child : dir.list()) {
                if (!child.equals("lib")) {
                    deleteFile(new File(dir, FilenameUtils.getName(child)));
                }
            }
        }

        // Glide's memory cache must be cleared on the main thread, so the call is posted to the
        // main looper rather than run on the caller's thread.
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(this).clearMemory());

        new GlideClearDiskCacheTask(this).execute();
    }

    public void clearCookies() {
        java.net.CookieHandler handler = java.net.CookieHandler.getDefault();
        // Only a java.net.CookieManager exposes a CookieStore; with any other default handler, or
        // none, nothing is removed.
        if (handler instanceof java.net.CookieManager) {
            ((java.net.CookieManager) handler).getCookieStore().removeAll();
        }
    }

    @SuppressWarnings("deprecation")
    public void clearWebViewCookies() {
        // The test is strictly greater, so API 21 itself takes the CookieSyncManager path. Newer
        // levels remove cookies asynchronously with no callback and then flush to persist the
        // change.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager csm = CookieSyncManager.createInstance(this);
            csm.startSync();
            android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
            cm.removeAllCookie();
            cm.removeSessionCookie();
            csm.stopSync();
            csm.sync();
        }
    }

    /**
     * Recursively deletes regular files and returns true only if every deletion succeeded; a null
     * file counts as success. Directories are emptied but not removed themselves, so the cache
     * folders survive clearApplicationCache.
     */
    public boolean deleteFile(File file) {
        boolean result = true;

        if (null != file) {
            if (file.isDirectory()) {
                String[] children = file.list();

                for (int i = 0; children.length > i; i++) {
                    // The recursive call sits before && result so short-circuiting never skips the
                    // remaining children after one failure.
                    result = deleteFile(new File(file, FilenameUtils.getName(children[i]))) && result;
                }
            } else {
                result = file.delete();
            }
        }

        return result;
    }

    /**
     * @return application cache size
     */
    public float getApplicationCacheSize() {
        // Sums the cache, external cache and Glide photo cache, returning megabytes as a float.
        float result = 0;

        // Only direct entries are summed; File.length of a subdirectory does not report the size
        // of its contents.
        for (File file : getCacheDir().listFiles()) {
            result += file.length();
        }

        File externalCacheDir = getExternalCacheDir();

        if (null != externalCacheDir) {
            for (File file : externalCacheDir.listFiles()) {
                result += file.length();
            }
        }

        File[] images = Glide.getPhotoCacheDir(this).listFiles();

        for (File file : images) {
            result += file.length();
        }

        // 1048576 is 1024 × 1024, so the byte total becomes mebibytes: 5,242,880 bytes gives 5.0.
        return result / 1048576;
    }

    /**
     * Returns the id saved under device_id, creating and saving it when the stored value is null
     * or empty. The id is andr_ followed by this application's toString and then by the
     * factory-fixed unique id, or by the Android id when that is null.
     */
    public String getDeviceId_2() {
        String deviceId = SharedPreferencesHelper.getString(getInstance(), KEY_DEVICE_ID);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.format(
                    DEVICE_ID_FORMAT,
                    this,
                    DeviceInfoUtils.getFactoryFixedDeviceUniqueId(this) == null
                            ? DeviceInfoUtils.getAndroidId(this)
                            : DeviceInfoUtils.getFactoryFixedDeviceUniqueId(this));
            SharedPreferencesHelper.setString(this, KEY_DEVICE_ID, deviceId);
        }

        return deviceId;
    }

    /**
     * @param packageName package name string
     *
     * @return is application installed
     */
    public boolean isApplicationInstalled(String packageName) {
        boolean isInstalled;

        try {
            // Surrounding whitespace is trimmed before lookup; an unknown package throws
            // NameNotFoundException, which is mapped to false.
            getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            isInstalled = false;
        }

        return isInstalled;
    }

    /**
     * @param path 경로
     *
     * @return 파일 여부
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isFileExist(String path) {
        File file = FileUtils.getFile(path);
        // A directory at the path yields false.
        return file.exists() && file.isFile();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded during start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the helpers are initialised, so HttpsURLConnection connections opened later
        // use the new default.
        handleSSLHandshake();

        // Published early so getInstance already returns this object while the remaining start-up
        // steps run.
        mInstance = this;
        isDebug = isDebug();
        // Every role flag is reset to false first, so at most one of the three level-based flags
        // ends up true.
        isEmart = false;
        isCooperator = false;
        isVipDriver = false;
        isEmartVipDriver = false;

        ToastUtils.init(this);
        RealmHelper.getInstance().init();
        RetrofitHelper.getInstance().init();

        Realm realm = RealmHelper.getInstance().getDefaultInstance();
        Blossom blossom = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName());

        // The level flags and the receiver depend on a Blossom for the saved version name that has
        // a member; otherwise all stay false and nothing is registered.
        if (blossom != null && blossom.getMember() != null) {
            // Employee level 1000 sets isCooperator, 3000 sets isVipDriver and 3001 sets
            // isEmartVipDriver; any other level leaves all three false.
            switch (RealmHelper.getInstance().getMyInfo(realm).getEmplevel()) {
                case 1000:
                    isCooperator = true;
                    break;
                case 3000:
                    isVipDriver = true;
                    break;
                case 3001:
                    isEmartVipDriver = true;
                    break;
                default:
                    break;
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mScreenReceiver, filter);
        }

        // The Realm opened above is closed whether or not the member branch ran.
        realm.close();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The trim level is passed through so Glide decides how much of its memory cache to
        // release.
        Glide.get(this).trimMemory(level);
    }

    /**
     * Filled by getDeviceId_2 with the application's toString, then the device identifier.
     */
    private static final String DEVICE_ID_FORMAT = "andr_%s_%s";
    private static final String KEY_DEVICE_ID = "device_id";
    private static MyApplication mInstance;
    public static final String KEY_NOTI_CHAT_ID = "noti_chat_id";

    public static String lastNotificationGroupId = "";
    public static int lastNotificationFeedId = -1;
    public static int lastNotificationCommentId = -1;
    public static boolean isDebug;
    public static boolean isEmart;
    public static boolean isCooperator;
    public static boolean isVipDriver;
    public static boolean isEmartVipDriver;
    public static long downloadId;

    /**
     * Registered in onCreate. Screen-off disconnects MQTT and sets key_lock_need. A connectivity
     * change reconnects only when the active network is available and connected, the screen is on
     * and the top activity has focus.
     */
    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    MqttHelper.disconnect();

                    SharedPreferencesHelper.setBoolean(MyApplication.getInstance(),
                            "key_lock_need", true);

                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connectivityManager
                            = (ConnectivityManager) getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);

                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, which counts as
                    // unavailable.
                    boolean isNetworkAvailable = info != null && info.isAvailable() && info.isConnected();
                    BaseActivity focus =
                            (BaseActivity) ActivityManager.getInstance().getTopActivity(context);

                    if (isNetworkAvailable
                            && DeviceInfoUtils.isScreenOn(context)
                            && null != focus
                            && focus.isFocus()) {
                        MqttHelper.reconnect();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
