/*
 * Checks whether an activity holds a group of runtime permissions. If any of them is missing, it
 * asks the system for the whole group on that activity and returns false. Each check method is
 * tied to one request code constant, which the activity's permission-result callback receives and
 * can use to tell which check started the request. The user's answer arrives only through that
 * callback, so false means "not granted yet", and the caller must check again once the result
 * comes in. When everything is already granted, the methods return true and request nothing.
 */
package com.norrerio.hantalk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * Request codes handed to requestPermissions and echoed back to the activity's result
     * callback; they must stay distinct so the callback can tell the requests apart.
     */
    public static final int REQUEST_PERMISSION_CALL_PHONE = 95;

    public static final int REQUEST_PERMISSION_GROUP_CONTACTS = 97;
    public static final int REQUEST_PERMISSION_GROUP_STORAGE = 98;
    public static final int REQUEST_PERMISSION_CAMERA = 99;
    public static final int REQUEST_PERMISSION_SETTING = 100;
    public static final int REQUEST_PERMISSION_LOCATION = 101;
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 102;

    public static final String EXTRA_REQUEST_TYPE = "requestType";

    /**
     * Returns true only when both fine and coarse location are granted; if either is missing, both
     * are requested together under code 101.
     */
    public static boolean hasLocationPermission(Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // The dialog is asynchronous, so this call returns immediately and the false below
            // does not mean the user refused.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, REQUEST_PERMISSION_LOCATION);
            return false;
        }
        return true;
    }

    public static boolean hasRecordAudioPermission(Activity mActivity) {

        // Single permission; a missing grant triggers a request under code 102.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_RECORD_AUDIO);
            return false;
        }
        return true;
    }

    public static boolean hasCallPhonePermission(Activity mActivity) {

        // Single permission; a missing grant triggers a request under code 95.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL_PHONE);
            return false;
        }
        return true;
    }

    public static boolean hasCameraPermission(Activity mActivity) {
        // Single permission; a missing grant triggers a request under code 99.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return false;
        }
        return true;
    }

    public static boolean hasStoragePermission(Activity mActivity) {

        // Read and write storage are checked and requested as a pair under code 98, so a grant of
        // only one still yields false.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mActivity,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, REQUEST_PERMISSION_GROUP_STORAGE);
            return false;
        }
        return true;
    }

    public static boolean hasContactsPermission(Activity mActivity) {

        // Read and write contacts are checked and requested as a pair under code 97; both must be
        // granted for true.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(mActivity,
                    new String[]{
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS
                    }, REQUEST_PERMISSION_GROUP_CONTACTS);
            return false;
        }
        return true;
    }
}
