package com.norrerio.hantalk.glide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norrerio.hantalk.util.Logger;

/**
 * Logs each Glide load that fails, with its model. It never handles the result itself, so Glide
 * goes on to set the error or loaded image as usual.
 */
public class GlideLoggingListener<T, R> implements RequestListener<T, R> {

    private static final String TAG = "GlideLoggingListener";

    @Override
    public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
        Logger.e(TAG, "load failed: " + model + ", " + e);
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        return false;
    }
}
