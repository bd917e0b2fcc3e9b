/*
 * Creates destination files in a subfolder of the public Pictures directory named after the app,
 * then starts the system camera with that file as EXTRA_OUTPUT. The type argument chooses the file
 * kind and the capture action (98 image, 97 video). It is also passed as the request code, so the
 * activity's onActivityResult sees the same value. Callers keep the returned File or Uri to read
 * the capture, and may pass it to addPictureToGallery so the media scanner indexes it.
 */
package com.norrerio.hantalk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norrerio.hantalk.R;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

/**
 * Camera Utils
 */
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * create a File object for saving an image (98) or a video (97)
     */
    public static File makeCapturedFile(Context ctx, int type) {
        // FilenameUtils.getName keeps only the text after the last path separator, so the app-name
        // string produces a single folder level.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , FilenameUtils.getName(ctx.getString(R.string.app_name_eng)));

        // create storage directory success or is already exists
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            if (!mediaStorageDir.exists()) {
                if (mediaStorageDir.mkdirs()) {
                    Logger.i(ctx.getClass().getSimpleName(), "make directory complete");
                } else {
                    Logger.i(ctx.getClass().getSimpleName(), "make directory fail");
                }
            }

            File file = null;

            // For images, createTempFile inserts generated characters between prefix and suffix
            // and creates an empty file. Two captures in the same millisecond therefore still get
            // distinct names.
            String filename = "camera_" + System.currentTimeMillis();
            switch (type) {
                case 98:
                    try {
                        file = File.createTempFile(filename, ".jpg", mediaStorageDir);
                    } catch (final IOException e) {
                        Logger.d(TAG, "Exception makeCapturedFile() " + e.toString());
                    }
                    break;
                case 97:
                    // Video paths are only named, not created. On a name clash a counter is
                    // appended: if camera_5.mp4 exists, camera_5(2).mp4 is tried, then
                    // camera_5(3).mp4.
                    file = new File(mediaStorageDir, filename + ".mp4");
                    int count = 2;
                    while (file.exists()) {
                        file = new File(mediaStorageDir, filename + "(" + count + ")" + ".mp4");
                        count++;
                    }
                    break;
                default:
                    try {
                        file = File.createTempFile(filename, ".jpg", mediaStorageDir);
                    } catch (final IOException e) {
                        Logger.d(TAG, "Exception makeCapturedFile() " + e.toString());
                    }
                    break;
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Asks the media scanner to add the given image / movie to the gallery.
     */
    public static void addPictureToGallery(Context ctx, Uri fileUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(fileUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    public static File openCameraToFile(Activity activity, int type) {
        File file = makeCapturedFile(activity, type);

        Intent captureIntent = null;
        switch (type) {
            case 98:
                captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case 97:
                captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                break;
            default:
                captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
        }

        if (captureIntent != null && file != null) {
            Uri uriForFile;
            if (DeviceInfoUtils.getSdkInt() < 24) {
                uriForFile = Uri.fromFile(file);
            } else {
                uriForFile = FileProvider.getUriForFile(activity, "com.norrerio.hantalk.provider", file);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            // Because the request code equals type, the result handler can tell an image capture
            // from a video capture.
            activity.startActivityForResult(captureIntent, type);
        }

        return file;
    }

    /**
     * Unlike openCameraToFile, this has no default case, so a type other than 98 or 97 starts
     * nothing and returns null. It always returns a FileProvider content Uri, whatever the SDK
     * level.
     */
    public static Uri openCamera(Activity activity, int type) {
        File file = makeCapturedFile(activity, type);

        Intent captureIntent = null;
        switch (type) {
            case 98:
                captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case 97:
                captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                break;
        }

        Uri uri = null;
        if (captureIntent != null && file != null) {
            uri = FileProvider.getUriForFile(activity, "com.norrerio.hantalk.provider", file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(captureIntent, type);
        }

        return uri;
    }

}
