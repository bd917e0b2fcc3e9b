package com.norrerio.hantalk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * File names, MIME types and the local media behind content and file URIs. Paths are plain
 * strings; buildPath turns one into a URI string for Glide and Uri.parse.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";
    /**
     * The request code onActivityResult gets for a file chosen with openFileChooser(activity, b).
     */
    private static final int REQUEST_FILE_CHOOSER = 96;

    private FileUtils() {
    }

    /**
     * url is the file's name on the server (the preview asks by it) or an address already; the
     * download address is the address of that name under the server's files.
     */
    public static DownloadFile buildDownloadFile(String url, String fileName, String mimeType) {
        DownloadFile downloadFile = new DownloadFile();
        downloadFile.url = url;
        downloadFile.downloadUrl = url != null && url.startsWith("http") ? url : RetrofitHelper.getInstance().buildImageUrl(url);
        downloadFile.fileName = fileName;
        downloadFile.mimeType = mimeType;
        return downloadFile;
    }

    /**
     * A bare path such as "/storage/emulated/0/a.jpg" becomes "file:///storage/emulated/0/a.jpg";
     * anything that already has a scheme is returned as it is.
     */
    public static String buildPath(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    /**
     * The file's bytes in Base64 without line breaks, or "" when it cannot be read.
     */
    public static String fileToString(File file) {
        try {
            return Base64.encodeToString(org.apache.commons.io.FileUtils.readFileToByteArray(file), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.d(TAG, "fileToString: " + e);
            return "";
        }
    }

    /**
     * The text after the last '.', without the query; "" when there is none.
     */
    public static String getExtension(String name) {
        String path = stripQuery(name);
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    /**
     * The root of a removable card when the device has one. Without one the primary storage root
     * is returned, so a contains() test on it adds nothing.
     */
    public static String getExternalSDCardPath() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null && !secondary.isEmpty()) {
            return secondary.split(":")[0];
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Describes a file picked with openFileChooser for the upload list: its name, size, MIME type
     * and its URI as the attachment.
     */
    public static FileInfo getFile(Context context, Uri uri) {
        FileInfo info = new FileInfo();
        info.attachment = uri.toString();
        info.type = "file";
        info.fileType = "file";
        info.mime = context.getContentResolver().getType(uri);
        info.viewName = uri.getLastPathSegment();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0) info.viewName = cursor.getString(nameIndex);
                    if (sizeIndex >= 0) info.size = cursor.getLong(sizeIndex);
                }
                cursor.close();
            }
        } else if (uri.getPath() != null) {
            File file = new File(uri.getPath());
            info.viewName = file.getName();
            info.size = file.length();
            info.filePath = file.getPath();
        }
        if (info.mime == null) {
            info.mime = getMimeType(info.viewName);
        }
        info.name = info.viewName;
        return info;
    }

    /**
     * The last path segment without its extension, e.g. "sounds/ding.mp3" gives "ding".
     */
    public static String getFileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The path of a MediaStore entry, or null when the URI has no data column.
     */
    public static String getFilePathFromContentUri(Context context, Uri uri) {
        return queryData(context, uri);
    }

    /**
     * A file URI's path as a file URI string; content URIs are resolved through MediaStore.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return buildPath(queryData(context, uri));
        }
        return uri.toString();
    }

    /**
     * The image behind a MediaStore URI, or null for no URI or while the media scanner has not
     * indexed it yet.
     */
    public static FileInfo getImage(Context context, Uri uri) {
        return getMedia(context, uri, "image");
    }

    /**
     * The video behind a MediaStore URI, or null for no URI or while the media scanner has not
     * indexed it yet.
     */
    public static FileInfo getVideo(Context context, Uri uri) {
        return getMedia(context, uri, "video");
    }

    /**
     * The MIME type from the file extension, e.g. "a.JPG" gives "image/jpeg"; unknown extensions
     * give "application/octet-stream".
     */
    public static String getMimeType(String path) {
        String extension = getExtension(path).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    /**
     * The type the content resolver reports, else the one from the extension.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        return mimeType == null ? getMimeType(uri.toString()) : mimeType;
    }

    /**
     * A URL segment as a file name: the query is dropped and %-escapes are decoded.
     */
    public static String getName(String segment) {
        try {
            return URLDecoder.decode(stripQuery(segment), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return stripQuery(segment);
        }
    }

    /**
     * The rotation in degrees that the image's EXIF orientation asks for; 0 when it has none.
     */
    public static int getOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.d(TAG, "getOrientation: " + e);
            return 0;
        }
    }

    /**
     * The local path of a file or MediaStore URI, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return queryData(context, uri);
    }

    public static Bitmap initRotatedBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Opens the system picker; the result comes to onActivityResult with request code 96.
     */
    public static void openFileChooser(Activity activity, boolean isFileUploadEnabled) {
        openFileChooser(activity, REQUEST_FILE_CHOOSER, isFileUploadEnabled);
    }

    /**
     * Any file may be chosen when isFileUploadEnabled, otherwise only images.
     */
    public static void openFileChooser(Activity activity, int requestCode, boolean isFileUploadEnabled) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(isFileUploadEnabled ? "*/*" : "image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    public static File uriToFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path == null ? null : new File(path);
    }

    private static FileInfo getMedia(Context context, Uri uri, String type) {
        String path = uri == null ? null : getPath(context, uri);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        File file = new File(path);
        FileInfo info = new FileInfo();
        info.type = type;
        info.fileType = type;
        info.attachment = path;
        info.filePath = path;
        // no name: that is a server file's; a camera shot is a local file as a gallery pick is
        info.viewName = file.getName();
        info.size = file.length();
        info.mime = getMimeType(path);
        if ("image".equals(type)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            info.width = options.outWidth;
            info.height = options.outHeight;
        }
        return info;
    }

    private static String queryData(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    private static String stripQuery(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
