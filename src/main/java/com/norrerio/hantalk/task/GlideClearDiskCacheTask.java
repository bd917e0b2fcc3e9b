/*
 * Clears Glide's disk cache on an AsyncTask background thread, because Glide requires
 * clearDiskCache to run off the main thread.
 */
package com.norrerio.hantalk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

public class GlideClearDiskCacheTask extends AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void>
{
    private final Context mContext;

    public GlideClearDiskCacheTask(Context context)
    {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        Glide.get(mContext).clearDiskCache();
        return null;
    }
}
