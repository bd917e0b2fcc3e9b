package com.norrerio.hantalk.task;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Adds one file, such as a new camera shot, to the media store as soon as it is created. The
 * function gets the path and the media store URI once the scan is done, on the scanner's thread;
 * when the file could not be scanned, it gets the file's own URI.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface MediaScannerTaskFunction {
        void doFinish(String path, Uri uri);
    }

    private final MediaScannerConnection mConnection;
    private final File mFile;
    private final MediaScannerTaskFunction mFunction;

    public SingleMediaScanner(Context context, File file, MediaScannerTaskFunction function) {
        mFile = file;
        mFunction = function;
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        mConnection.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
        mFunction.doFinish(path, uri == null ? Uri.fromFile(mFile) : uri);
    }
}
