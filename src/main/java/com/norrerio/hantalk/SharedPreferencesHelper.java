package com.norrerio.hantalk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.norrerio.hantalk.util.Logger;

import java.util.Set;

/**
 * Static wrappers over the app's default SharedPreferences. When context is null, every method
 * logs and does nothing. Getters then return 0, false or null, not the given default.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class SharedPreferencesHelper {

    private static final String TAG = "SharedPreferencesHelper";

    private SharedPreferencesHelper() {
    }

    /**
     * @param context 컨텍스트
     */
    public static void clear(Context context) {
        if (null == context) {
            Logger.e(TAG, "rmAll: Parameter context is null");
        } else {
            // Each rm applies its own edit, so these are separate asynchronous writes, not one
            // atomic change.
            rm(context, "lock");
            rm(context, "key_lock_password");
            rm(context, "key_lock_time");
            rm(context, "key_lock_need");

            rm(context, "preview_content");

            rm(context, "foreground_sound");
            rm(context, "foreground_vibrator");

            rm(context, "feed_text_size");
            rm(context, "talk_text_size");

            rm(context, "chat_enter");
            rm(context, "current_tab_position");

            rm(context, "shake");
            rm(context, "shake_activity");

            rm(context, "access_auth_agree");
            rm(context, "gps_use_agree");
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     *
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key) {
        boolean result = false;

        if (null == context) {
            Logger.e(TAG, "getBoolean: Parameter context is null");
        } else {
            // Reading a key stored with a different type throws ClassCastException; the
            // null-context guard does not cover that.
            result = getPreferences(context).getBoolean(key, false);
        }

        return result;
    }

    /**
     * @param context      컨텍스트
     * @param key          키
     * @param defaultValue 기본값
     *
     * @return boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // With a null context this returns false even if defaultValue is true.
        boolean result = false;

        if (null == context) {
            Logger.e(TAG, "getBoolean: Parameter context is null");
        } else {
            result = getPreferences(context).getBoolean(key, defaultValue);
        }

        return result;
    }

    /**
     * @param context 컨텍스트
     *
     * @return editor
     */
    @SuppressLint("CommitPrefEdits")
    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     *
     * @return is floating value
     */
    public static float getFloat(Context context, String key) {
        float result = 0;

        if (null == context) {
            Logger.e(TAG, "getLong: Parameter context is null");
        } else {
            result = getPreferences(context).getFloat(key, -1);
        }

        return result;
    }

    /**
     * @param context      컨텍스트
     * @param key          키
     * @param defaultValue 기본값
     *
     * @return is floating value
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        float result = 0;

        if (null == context) {
            Logger.e(TAG, "getLong: Parameter context is null");
        } else {
            result = getPreferences(context).getFloat(key, defaultValue);
        }

        return result;
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     *
     * @return int
     */
    public static int getInt(Context context, String key) {
        int result = 0;

        if (null == context) {
            Logger.e(TAG, "getInt: Parameter context is null");
        } else {
            result = getPreferences(context).getInt(key, -1);
        }

        return result;
    }

    /**
     * @param context      컨텍스트
     * @param key          키
     * @param defaultValue 기본값
     *
     * @return int
     */
    public static int getInt(Context context, String key, int defaultValue) {
        int result = 0;

        if (null == context) {
            Logger.e(TAG, "getInt: Parameter context is null");
        } else {
            result = getPreferences(context).getInt(key, defaultValue);
        }

        return result;
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     *
     * @return is long value
     */
    public static long getLong(Context context, String key) {
        long result = 0;

        if (null == context) {
            Logger.e(TAG, "getLong: Parameter context is null");
        } else {
            result = getPreferences(context).getLong(key, -1);
        }

        return result;
    }

    /**
     * @param context      컨텍스트
     * @param key          키
     * @param defaultValue 기본값
     *
     * @return is long value
     */
    public static long getLong(Context context, String key, long defaultValue) {
        long result = 0;

        if (null == context) {
            Logger.e(TAG, "getLong: Parameter context is null");
        } else {
            result = getPreferences(context).getLong(key, defaultValue);
        }

        return result;
    }

    /**
     * @param context 컨텍스트
     *
     * @return preferences
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     *
     * @return string
     */
    public static String getString(Context context, String key) {
        String result = null;

        if (null == context) {
            Logger.e(TAG, "getString: Parameter context is null");
        } else {
            result = getPreferences(context).getString(key, null);
        }

        return result;
    }

    /**
     * @param context      컨텍스트
     * @param key          키
     * @param defaultValue 기본값
     *
     * @return string
     */
    public static String getString(Context context, String key, String defaultValue) {
        String result = null;

        if (null == context) {
            Logger.e(TAG, "getString: Parameter context is null");
        } else {
            result = getPreferences(context).getString(key, defaultValue);
        }

        return result;
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     *
     * @return string set
     */
    public static Set<String> getStringSet(Context context, String key) {
        Set<String> result = null;

        if (null == context) {
            Logger.e(TAG, "getString: Parameter context is null");
        } else {
            result = getPreferences(context).getStringSet(key, null);
        }

        return result;
    }

    /**
     * @param context 컨텍스트
     * @param key     삭제할 키 값
     */
    public static void rm(Context context, String key) {
        if (null == context) {
            Logger.e(TAG, "rm: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.remove(key);
            // apply updates the in-memory values at once and writes to disk asynchronously, so a
            // process kill right after can lose the change.
            editor.apply();
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     * @param value   값
     */
    public static void setBoolean(Context context, String key, boolean value) {
        if (null == context) {
            Logger.e(TAG, "setBoolean: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.putBoolean(key, value);
            // Asynchronous like rm, so a read right after sees the new value, but it may not yet
            // be on disk.
            editor.apply();
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     * @param value   값
     */
    public static void setFloat(Context context, String key, float value) {
        if (null == context) {
            Logger.e(TAG, "setFloat: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.putFloat(key, value);
            editor.apply();
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     * @param value   값
     */
    public static void setInt(Context context, String key, int value) {
        if (null == context) {
            Logger.e(TAG, "setInt: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     * @param value   값
     */
    public static void setLong(Context context, String key, long value) {
        if (null == context) {
            Logger.e(TAG, "setLong: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.putLong(key, value);
            editor.apply();
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     * @param value   값
     */
    public static void setString(Context context, String key, String value) {
        if (null == context) {
            Logger.e(TAG, "setString: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * @param context 컨텍스트
     * @param key     키
     * @param value   값
     */
    public static void setStringSet(Context context, String key, Set<String> value) {
        if (null == context) {
            Logger.e(TAG, "setString: Parameter context is null");
        } else {
            SharedPreferences.Editor editor = getEditor(context);

            editor.putStringSet(key, value);
            editor.apply();
        }
    }
}
