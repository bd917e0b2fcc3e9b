package com.norrerio.hantalk.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion. The conversions use the system display metrics, so they need
 * no context.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The width of the whole display in pixels.
     */
    public static int getWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    /**
     * The height of the whole display in pixels.
     */
    public static int getHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * The diagonal of the display in inches; phones are below 7, tablets above.
     */
    public static double getDisplayInchSize(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
