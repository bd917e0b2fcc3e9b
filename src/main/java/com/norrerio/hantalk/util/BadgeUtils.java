package com.norrerio.hantalk.util;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the launcher icon through the badge broadcast that launchers listen to. A
 * launcher without badges ignores it.
 */
public final class BadgeUtils {

    private BadgeUtils() {
    }

    /**
     * @param count              the number shown; 0 removes the badge
     * @param launcherClassName  the launcher activity whose icon carries the badge
     */
    public static void updateBadge(Context context, int count, String launcherClassName) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }
}
