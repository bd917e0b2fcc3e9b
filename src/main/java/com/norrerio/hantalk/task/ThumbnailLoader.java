/*
 * Resolves a file path for the micro thumbnail of the video behind a content Uri, running on the
 * support loader's background thread. query reads the row's _ID, has MediaStore produce the
 * thumbnail, then looks up its stored path in the video thumbnails table. While started, the
 * loader keeps one observer on both the image and video external tables so that changes there
 * cause a fresh load. It drops that observer on reset or abandon.
 */
package com.norrerio.hantalk.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.norrerio.hantalk.util.Logger;

public class ThumbnailLoader extends AsyncTaskLoader<String> {

    private final static String TAG = ThumbnailLoader.class.getSimpleName();
    private String cached;
    private boolean observerRegistered = false;
    /**
     * One observer instance is registered on both media tables, so a single unregister call
     * removes it from both.
     */
    private final Loader.ForceLoadContentObserver forceLoadContentObserver = new Loader.ForceLoadContentObserver();
    private final Uri mUri;

    public ThumbnailLoader(Context context, Uri uri) {
        super(context);
        mUri = uri;
    }

    /**
     * Returns "" when either cursor is null or has no rows.
     */
    private String query(Uri uri) {
        String path = "";
        Cursor cursor = getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns._ID},
                null, null, null);

        if (cursor == null) {
            Logger.d(TAG, "Cursor is null");
        } else {
            if (cursor.moveToFirst()) {

                // Only the first row is read, so a Uri that matches several rows yields the
                // thumbnail of the first.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));

                // The returned bitmap is discarded; the call is there so that a micro thumbnail
                // exists before its path is looked up below.
                MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(), id,
                        MediaStore.Video.Thumbnails.MICRO_KIND, null);

                Cursor thumbCursor = getContext().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Thumbnails.DATA},
                        "video_id = " + id, null, null);
                if (thumbCursor == null) {
                    Logger.d(TAG, "Thumbnail Cursor is null");
                    cursor.close();
                    return "";
                }

                if (thumbCursor.moveToFirst()) {
                    path = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                }
                thumbCursor.close();
            }

            cursor.close();
        }
        return path;
    }

    private void registerContentObserver() {
        // onStartLoading can run many times, and this flag keeps it from adding the observer
        // twice.
        if (!observerRegistered) {
            ContentResolver cr = getContext().getContentResolver();
            // notifyForDescendants is false, so only notifications on these exact Uris trigger a
            // reload.
            cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, forceLoadContentObserver);
            cr.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, forceLoadContentObserver);
            observerRegistered = true;
        }
    }

    private void unregisterContentObserver() {
        if (observerRegistered) {
            observerRegistered = false;
            getContext().getContentResolver().unregisterContentObserver(forceLoadContentObserver);
        }
    }

    @Override
    public void deliverResult(String data) {
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (cached != null) {
            deliverResult(cached);
        }
        // A load is forced when content changed while stopped or when nothing is cached; otherwise
        // the cached value just delivered stands.
        if (takeContentChanged() || cached == null) {
            forceLoad();
        }
        registerContentObserver();
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        cached = null;
        // Reset tears down the observer as well, so a later start registers it again through the
        // flag.
        unregisterContentObserver();
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();
        // unregister the observers
        unregisterContentObserver();
    }

    @Override
    public String loadInBackground() {
        return query(mUri);
    }

}
