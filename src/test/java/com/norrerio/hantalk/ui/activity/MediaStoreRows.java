package com.norrerio.hantalk.ui.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store as the app's screens read it: a provider under the "media" authority
 * that answers MediaStore queries (the projection asked for, one "column=?" selection, one
 * "column [DESC]" order) from the rows a test adds.
 */
class MediaStoreRows extends ContentProvider {

    private final List<ContentValues> mImages = new ArrayList<>();
    /** Whether a query came on the UI thread. */
    boolean queriedOnMainThread;

    /** Registers the media store with the app's content resolver and returns it. */
    static MediaStoreRows install() {
        return install(MediaStoreRows.class);
    }

    /** Registers a media store of this kind instead. */
    static <T extends MediaStoreRows> T install(Class<T> kind) {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        return Robolectric.buildContentProvider(kind).create(info).get();
    }

    /** An image at path (its folder is its bucket), taken and added at the given time. */
    MediaStoreRows image(String path, long time) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns._ID, mImages.size() + 1);
        row.put(MediaStore.Images.ImageColumns.DATA, path);
        row.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        String folder = path.substring(0, path.lastIndexOf('/'));
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folder.substring(folder.lastIndexOf('/') + 1));
        row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        row.put(MediaStore.Images.ImageColumns.DATE_ADDED, time);
        row.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Images.ImageColumns.SIZE, 1000 + time);
        row.put(MediaStore.Images.ImageColumns.WIDTH, 400);
        row.put(MediaStore.Images.ImageColumns.HEIGHT, 300);
        row.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        mImages.add(row);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        queriedOnMainThread |= android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        List<ContentValues> rows = new ArrayList<>();
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            for (ContentValues row : mImages) {
                if (selection == null || args[0].equals(row.getAsString(selection.replace("=?", "").trim()))) {
                    rows.add(row);
                }
            }
        }
        for (ContentValues row : mImages) { // one image by its own uri
            if (uri.equals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getAsLong(MediaStore.Images.ImageColumns._ID)))) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<ContentValues> byColumn = Comparator.comparing(row -> row.getAsLong(order[0]));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The media scanner's scan of one file (MediaStore.scanFile): the file becomes an image row, whose uri it answers. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        if ("scan_file".equals(method)) {
            image(arg, System.currentTimeMillis());
            answer.putParcelable(android.content.Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImages.size()));
        }
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
