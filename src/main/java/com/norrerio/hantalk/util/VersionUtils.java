package com.norrerio.hantalk.util;

import android.content.Context;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.SharedPreferencesHelper;

public class VersionUtils {
    private static final String TAG = "VersionUtils";

    private static final String KEY_APP_VERSION_NAME = "app_version_name";

    /**
     * Retrieve persisted version name.
     *
     * @param context
     * @return versionName - String format
     */
    public static String getSavedVersionName(Context context) {
        return SharedPreferencesHelper.getString(MyApplication.getInstance(), KEY_APP_VERSION_NAME);
    }

    /**
     * Persist app version name.
     *
     * @param context
     */
    public static void setCurrentVersionName(Context context) {
        SharedPreferencesHelper.setString(MyApplication.getInstance(), KEY_APP_VERSION_NAME, VersionUtils.getApplicationVersionName(context));
    }

    /**
     * Compare the given version with the installed application version.
     * Returns the 1-based position of the first part in which the given version is newer,
     * 0 if it is not newer, or -1 if the versions could not be compared.
     *
     * @param context
     * @return
     */
    public static int checkVersion(Context context, String newVersion) {
        int returnType = -1;
        try {
            // Keeps only digits and dots, e.g. "v1.2.3-beta" becomes "1.2.3".
            newVersion = newVersion.replaceAll("[^0-9\\.]", "");
            String newVersionArr[] = newVersion.split("\\.");
            String oldVersion = getApplicationVersionName(context);
            oldVersion = oldVersion.replaceAll("[^0-9\\.]", "");
            String oldVersionArr[] = oldVersion.split("\\.");
            // Both versions are walked to the longer length. A missing part counts as 0, so "1.2"
            // against "1.2.0" returns 0.
            int max = newVersionArr.length;
            if (max < oldVersionArr.length) {
                max = oldVersionArr.length;
            }
            returnType = 0;
            for (int i = 0; i < max; i++) {
                // Missing parts count as 0
                int newB = 0;
                try {
                    newB = Integer.parseInt(newVersionArr[i]);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                int oldB = 0;
                try {
                    oldB = Integer.parseInt(oldVersionArr[i]);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                // The comparison stops at the first part that differs. An older or equal given
                // version leaves the result at 0.
                if (oldB > newB) {
                    break;
                } else if (newB > oldB) {
                    // For example, "1.3.0" against an installed "1.2.5" returns 2, and "2.0"
                    // against "1.9" returns 1.
                    returnType = i + 1;
                    break;
                }
            }
        } catch (Exception e) {
            // Any other failure gives -1. This covers a null version on either side, and an empty
            // or overlong part such as the middle of "1..2", which makes parseInt throw.
            returnType = -1;
        }
        return returnType;
    }

    /**
     * Retrieve current application saved version name.
     *
     * @return String version name
     */
    public static String getSavedVersionName() {
        return SharedPreferencesHelper.getString(MyApplication.getInstance(), KEY_APP_VERSION_NAME);
    }

    /**
     * Retrieve application version name.
     *
     * @param context
     * @return String version name
     */
    public static String getApplicationVersionName(Context context) {
        String versionName = null;
        try {
            // Any failure, logged, leaves null as the return value.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            Logger.d(TAG, "Exception getApplicationVersionName() " + ex.toString());
        }
        return versionName;
    }
}
