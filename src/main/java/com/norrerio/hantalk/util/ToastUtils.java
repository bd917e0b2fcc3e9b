/*
 * Shows short toast messages through one context that init stores once, and keeps the latest toast
 * in a shared static field. show and showLong cancel that toast before making a new one, so quick
 * repeated calls replace the message instead of queueing. init must run before any show call.
 */
package com.norrerio.hantalk.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.norrerio.hantalk.ui.widget.ToastMessageView;

public final class ToastUtils {
    private static final String TAG = "ToastUtils";
    private static ToastUtils mInstance;
    private static Context mContext;
    private static Toast mCurrentToast;

    public static void init(Context context) {
        // Only the first init call stores its context; later calls log and return, so the context
        // is never replaced.
        if (mInstance != null) {
            Logger.d(TAG, "ToastUtils is already initialized.");
            return;
        }

        mContext = context;
        mInstance = new ToastUtils();
    }

    public static void show(String text) {
        if (mCurrentToast != null) {
            mCurrentToast.cancel();
        }
        // A null text becomes an empty string before Toast.makeText.
        if (text == null) {
            text = "";
        }
        mCurrentToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        mCurrentToast.show();
    }

    public static void showLong(String text) {
        if (mCurrentToast != null) {
            mCurrentToast.cancel();
        }
        if (text == null) {
            text = "";
        }
        mCurrentToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        mCurrentToast.show();
    }

    public static void showMessageToast() {
        ToastMessageView view = new ToastMessageView(mContext);

        final Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // Places the custom view at the top, pushed down by 85dp converted to pixels.
        toast.setGravity(Gravity.TOP, 0, (int) DisplayUtils.dpToPx(85.0F));
        mCurrentToast = toast;
        mCurrentToast.show();
    }
}
