/*
 * Shows one snackbar at a time, kept in a static field. Every show call first dismisses the
 * current snackbar, then builds a new one anchored at a CoordinatorLayout or a
 * FloatingActionButton and shows it. Messages given as resource ids stay up indefinitely, while
 * string messages last LENGTH_LONG unless a duration is passed. Action text is coloured white
 * using the application context.
 */
package com.norrerio.hantalk.util;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.norrerio.hantalk.MyApplication;

public class SnackbarUtils {

    /**
     * The single snackbar shared by all callers; it keeps its view tree referenced until it is
     * replaced or dismissed.
     */
    private static Snackbar mSnackbar;

    /**
     * Clears the field only when the snackbar is still showing; one that has timed out stays
     * referenced until the next show replaces it.
     */
    public static void dismiss() {
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
            mSnackbar = null;
        }
    }

    /**
     * False both when no snackbar exists and when the stored one has already gone.
     */
    public static boolean isShown() {
        return mSnackbar == null ? false : mSnackbar.isShown();
    }

    /**
     * LENGTH_INDEFINITE keeps this message up until dismiss() is called or another snackbar
     * replaces it.
     */
    public static void show(CoordinatorLayout coordinatorLayout, int textResId) {

        if (coordinatorLayout == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");

        dismiss();
        mSnackbar = Snackbar.make(coordinatorLayout, textResId, Snackbar.LENGTH_INDEFINITE);
        mSnackbar.show();
    }

    /**
     * A null message throws before the current snackbar is dismissed, so the old one stays
     * visible.
     */
    public static void show(CoordinatorLayout coordinatorLayout, String s) {

        if (coordinatorLayout == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");
        if (s == null) throw new IllegalArgumentException("Message must be not null");

        dismiss();
        mSnackbar = Snackbar.make(coordinatorLayout, s, Snackbar.LENGTH_LONG);
        mSnackbar.show();
    }

    /**
     * Indefinite message with an action; tapping the action runs the listener and closes the
     * snackbar.
     */
    public static void show(CoordinatorLayout coordinatorLayout, int textResId, int actionTextResId, View.OnClickListener listener) {

        if (coordinatorLayout == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");

        dismiss();
        mSnackbar = Snackbar.make(coordinatorLayout, textResId, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionTextResId, listener)
                .setActionTextColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.white));
        mSnackbar.show();
    }

    /**
     * String message with an action, shown for LENGTH_LONG.
     */
    public static void show(CoordinatorLayout coordinatorLayout, String s, String actionText, View.OnClickListener listener) {

        if (coordinatorLayout == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");
        if (s == null) throw new IllegalArgumentException("Message must be not null");

        dismiss();
        mSnackbar = Snackbar.make(coordinatorLayout, s, Snackbar.LENGTH_LONG)
                .setAction(actionText, listener)
                .setActionTextColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.white));
        mSnackbar.show();
    }

    /**
     * setDuration overrides the LENGTH_LONG passed to make, so callers may pass a Snackbar length
     * constant or a time in milliseconds.
     */
    public static void show(CoordinatorLayout coordinatorLayout, String s, String actionText, int duration, View.OnClickListener listener) {

        if (coordinatorLayout == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");
        if (s == null) throw new IllegalArgumentException("Message must be not null");

        dismiss();
        mSnackbar = Snackbar.make(coordinatorLayout, s, Snackbar.LENGTH_LONG)
                .setAction(actionText, listener)
                .setActionTextColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.white))
                .setDuration(duration);
        mSnackbar.show();
    }

    /**
     * Snackbar.make searches upward from the button for a suitable parent, so the button must
     * already be attached; the error message names CoordinatorLayout even though the argument is
     * the button.
     */
    public static void show(FloatingActionButton fab, int textResId) {

        if (fab == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");

        dismiss();
        mSnackbar = Snackbar.make(fab, textResId, Snackbar.LENGTH_INDEFINITE);
        mSnackbar.show();
    }

    /**
     * Same as the CoordinatorLayout string variant, anchored from the button.
     */
    public static void show(FloatingActionButton fab, String s) {

        if (fab == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");
        if (s == null) throw new IllegalArgumentException("Message must be not null");

        dismiss();
        mSnackbar = Snackbar.make(fab, s, Snackbar.LENGTH_LONG);
        mSnackbar.show();
    }

    /**
     * Indefinite message with a white action, anchored from the button.
     */
    public static void show(FloatingActionButton fab, int textResId, int actionTextResId, View.OnClickListener listener) {

        if (fab == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");

        dismiss();
        mSnackbar = Snackbar.make(fab, textResId, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionTextResId, listener)
                .setActionTextColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.white));
        mSnackbar.show();
    }

    /**
     * LENGTH_LONG message with an action, anchored from the button.
     */
    public static void show(FloatingActionButton fab, String s, String actionText, View.OnClickListener listener) {

        if (fab == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");
        if (s == null) throw new IllegalArgumentException("Message must be not null");

        dismiss();
        mSnackbar = Snackbar.make(fab, s, Snackbar.LENGTH_LONG)
                .setAction(actionText, listener)
                .setActionTextColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.white));
        mSnackbar.show();
    }

    /**
     * Caller-chosen duration replaces LENGTH_LONG, anchored from the button.
     */
    public static void show(FloatingActionButton fab, String s, String actionText, int duration, View.OnClickListener listener) {

        if (fab == null) throw new IllegalArgumentException("CoordinatorLayout must be not null");
        if (s == null) throw new IllegalArgumentException("Message must be not null");

        dismiss();
        mSnackbar = Snackbar.make(fab, s, Snackbar.LENGTH_LONG)
                .setAction(actionText, listener)
                .setActionTextColor(ContextCompat.getColor(MyApplication.getInstance(), android.R.color.white))
                .setDuration(duration);
        mSnackbar.show();
    }
}
