/*
 * Builds the app's standard dialogs through static helpers that keep no state of their own.
 * Progress spinners come in three forms: plain, cancel-clears-subscriptions, and
 * cancel-clears-subscriptions-and-stops-beacon-scanning. The notice and update prompts can end the
 * app by finishing every activity through ActivityManager. The permission dialog sends the user to
 * the system settings page for the app. The update prompt starts an APK download and records its
 * id in MyApplication.downloadId.
 */
package com.norrerio.hantalk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.activity.ActivityManager;
import com.norrerio.hantalk.ui.activity.BaseActivity;
import com.norrerio.hantalk.util.BeaconUtils;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.PermissionUtils;

import rx.subscriptions.CompositeSubscription;

public class DialogManager {

    /**
     * Has no cancel listener, so the back key only closes the spinner and any work it was covering
     * keeps running.
     */
    public static Dialog buildProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Cancelling unsubscribes everything in the group, so the pending work stops delivering
     * results. The group itself stays usable, so requests added to it later run normally.
     */
    public static Dialog buildProgressDialog(Context context, final CompositeSubscription subscription) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A null group is allowed, and then cancelling only closes the spinner.
                if (subscription != null) {
                    subscription.clear();
                }
            }
        });

        return dialog;
    }

    /**
     * When stopBeaconScan is true, cancelling also stops beacon scanning through BeaconUtils,
     * along with clearing the subscription group.
     */
    public static Dialog buildProgressDialog(Context context, final CompositeSubscription subscription, final boolean stopBeaconScan) {
        // Declared final so the anonymous cancel listener can capture it and dismiss it.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (subscription != null) {
                    subscription.clear();
                }

                if (stopBeaconScan) {
                    BeaconUtils.stopScanBeacon();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * A null or empty message falls back to the default notice text. Confirming closes the dialog
     * and then finishes every activity held by ActivityManager.
     */
    public static void showNoticeDialog(BaseActivity context, String message) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.dialog_notice_message) : message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityManager.getInstance().finishAllActivity();
                    }
                })
                .create();

        // With both the back key and outside touches blocked, the confirm button is the only way
        // out, so showing this dialog always ends in closing the activities.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Maps requestType 98 to storage, 99 to camera and 97 to contacts. Any other value returns
     * before building anything, so nothing is shown.
     */
    public static void showPermissionSettingDialog(final Activity activity, final int requestType) {
        // The placeholder values are always replaced, because every case that reaches the builder
        // assigns both.
        int title = 0;
        String message = "";

        switch (requestType) {
            case 98:
                title = R.string.write_permission_denied_title;
                message = activity.getString(R.string.write_permission_denied_message);
                break;

            case 99:
                title = R.string.camera_permission_denied_title;
                message = activity.getString(R.string.camera_permission_denied_message);
                break;

            case 97:
                title = R.string.contact_permission_denied_title;
                message = activity.getString(R.string.contact_permission_denied_message);
                break;

            default:
                return;
        }

        // Adds the shared instruction about opening settings after the permission-specific text.
        message += activity.getString(R.string.permission_setting_message);

        // A null listener on the dismiss button is enough, because AlertDialog closes itself after
        // any button click.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_dismiss, null)
                .setPositiveButton(R.string.dialog_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This opens the system details page for this app's own package.
                                // The result comes back to the activity under REQUEST_PERMISSION_SETTING,
                                // with requestType carried as an extra.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                intent.putExtra("requestType", requestType);

                                activity.startActivityForResult(intent, PermissionUtils.REQUEST_PERMISSION_SETTING);
                            }
                        })
                .show();
    }

    /**
     * Cancel finishes every activity, just like the notice dialog. Only outside touches are
     * blocked, so the back key still closes the prompt without exiting the app.
     */
    public static void showUpdateDialog(final BaseActivity context, final String message, final String downloadUrl) {
        Dialog dialog = new AlertDialog.Builder(context).setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.dialog_update_message) : message)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityManager.getInstance().finishAllActivity();
                    }
                })
                .setPositiveButton(R.string.dialog_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without storage permission the click does nothing beyond the automatic
                        // dismissal, and no download starts.
                        if (!PermissionUtils.hasStoragePermission(context)) {
                            return;
                        }
                        // The id returned by DownloadUtils is stored app-wide so later code can
                        // match it to this download.
                        MyApplication.downloadId = DownloadUtils.getInstance(context).downloadStart(downloadUrl, "application/vnd.android.package-archive", "file");
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
