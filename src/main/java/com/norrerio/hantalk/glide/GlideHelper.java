/*
 * Loads images into an ImageView with Glide, through static overloads for each owner kind
 * Glide.with accepts: Activity, platform Fragment, support Fragment and Context. Each public
 * method builds a request for one source kind (resource id, File, URL string, byte array or
 * media-store Uri) and hands it to the private finisher for that kind. The finisher adds a logging
 * listener when MyApplication.isDebug is set, applies that kind's options and starts the load with
 * into. Every public method except loadEmoticon swallows an IllegalArgumentException from building
 * or starting the request, and the caller then gets a null Target.
 */
package com.norrerio.hantalk.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.util.EmoticonUtils;
import com.norrerio.hantalk.util.FileUtils;

import java.io.File;

public class GlideHelper {
    /**
     * Resource-id load tied to an Activity and finished by loadResource, so it has no animation
     * and no placeholder. A null return means the request threw while it was being set up;
     * failures during the load itself come later through Glide, not through this return value.
     */
    public static Target<GlideDrawable> load(@NonNull Activity activity,
                                             int resId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<Integer> builder = Glide.with(activity)
                    .load(resId);
            target = loadResource(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * File load: errorId is shown as the placeholder while the file decodes, and Glide's default
     * animation stays on because loadFile does not call dontAnimate.
     */
    public static Target<GlideDrawable> load(@NonNull Activity activity,
                                             @NonNull File file,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<File> builder = Glide.with(activity)
                    .load(file);
            target = loadFile(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * URL load finished by loadUrl, which turns off animation and shows errorId as the
     * placeholder; the string goes to Glide exactly as given.
     */
    public static Target<GlideDrawable> load(@NonNull Activity activity,
                                             @NonNull String imageUrl,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<String> builder = Glide.with(activity)
                    .load(imageUrl);
            target = loadUrl(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * Byte-array load decoded with asBitmap, so the result is a Target<Bitmap>. loadBitmap adds no
     * debug listener, placeholder or animation option.
     */
    public static Target<Bitmap> load(@NonNull Activity activity,
                                      @NonNull byte[] bytes,
                                      @NonNull ImageView imageView) {
        Target<Bitmap> target = null;
        try {
            BitmapTypeRequest<byte[]> builder = Glide.with(activity)
                    .load(bytes)
                    .asBitmap();
            target = loadBitmap(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * Platform Fragment overloads match the Activity ones except for the owner passed to
     * Glide.with; fragments have no byte-array variant.
     */
    public static Target<GlideDrawable> load(@NonNull Fragment fragment,
                                             int resId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<Integer> builder = Glide.with(fragment)
                    .load(resId);
            target = loadResource(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> load(@NonNull Fragment fragment,
                                             @NonNull File file,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<File> builder = Glide.with(fragment)
                    .load(file);
            target = loadFile(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> load(@NonNull Fragment fragment,
                                             @NonNull String imageUrl,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<String> builder = Glide.with(fragment)
                    .load(imageUrl);
            target = loadUrl(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * Context overloads serve callers without an Activity or Fragment; Glide.with decides from the
     * Context which lifecycle, if any, governs the request.
     */
    public static Target<GlideDrawable> load(@NonNull Context context,
                                             int resId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<Integer> builder = Glide.with(context)
                    .load(resId);
            target = loadResource(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> load(@NonNull Context context,
                                             @NonNull File file,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<File> builder = Glide.with(context)
                    .load(file);
            target = loadFile(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> load(@NonNull Context context,
                                             @NonNull String imageUrl,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<String> builder = Glide.with(context)
                    .load(imageUrl);
            target = loadUrl(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * Bytes counterpart for a Context, using the same Bitmap path as the Activity version.
     */
    public static Target<Bitmap> load(@NonNull Context context,
                                      @NonNull byte[] bytes,
                                      @NonNull ImageView imageView) {
        Target<Bitmap> target = null;
        try {
            BitmapTypeRequest<byte[]> builder = Glide.with(context)
                    .load(bytes)
                    .asBitmap();
            target = loadBitmap(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    // android.support.v4.app.fragment
    public static Target<GlideDrawable> load(@NonNull android.support.v4.app.Fragment fragment,
                                             int resId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            // Support-library Fragment variant; the declared parameter type picks Glide's support
            // overload, which keeps these methods apart from the platform Fragment ones above.
            DrawableRequestBuilder<Integer> builder = Glide.with(fragment)
                    .load(resId);
            target = loadResource(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> load(@NonNull android.support.v4.app.Fragment fragment,
                                             @NonNull File file,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<File> builder = Glide.with(fragment)
                    .load(file);
            target = loadFile(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> load(@NonNull android.support.v4.app.Fragment fragment,
                                             @NonNull String imageUrl,
                                             int errorId,
                                             @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            DrawableRequestBuilder<String> builder = Glide.with(fragment)
                    .load(imageUrl);
            target = loadUrl(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static void loadEmoticon(ImageView imageView, String emoticonPath) {
        Glide.with(imageView.getContext())
                .load(String.format("file:///android_asset/emo%s.png", EmoticonUtils.getEmoticonUrlPath(emoticonPath)))
                .into(imageView);
    }

    // drawable resource
    private static Target<GlideDrawable> loadResource(DrawableRequestBuilder<Integer> builder,
                                                      ImageView imageView) {
        // A null builder gives a null Target, the same result the public callers return for a
        // swallowed exception.
        if (builder == null) {
            return null;
        } else {
            // The logging listener is attached only in debug builds, and the chained builder is
            // kept so later options apply to it.
            if (MyApplication.isDebug) {
                builder = builder.listener(new GlideLoggingListener<Integer, GlideDrawable>());
            }

            // dontAnimate drops Glide's default cross-fade, so the drawable replaces the view's
            // content at once.
            return builder.dontAnimate()
                    .into(imageView);
        }
    }

    // File
    private static Target<GlideDrawable> loadFile(DrawableRequestBuilder<File> builder,
                                                  int errorId,
                                                  ImageView imageView) {
        if (builder == null) {
            return null;
        } else {
            if (MyApplication.isDebug) {
                builder = builder.listener(new GlideLoggingListener<File, GlideDrawable>());
            }

            // Only a placeholder is set here; without dontAnimate the loaded file image fades in
            // over it.
            return builder.placeholder(errorId)
                    .into(imageView);
        }
    }

    /**
     * Media-store load: the Uri is turned into a string, rewritten by FileUtils.buildPath, parsed
     * back into a Uri and passed to Glide's loadFromMediaStore.
     */
    public static Target<GlideDrawable> loadFromMediaStore(@NonNull Activity activity,
                                                           @NonNull Uri uri,
                                                           @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            String pathString = FileUtils.buildPath(uri.toString());
            DrawableRequestBuilder<Uri> builder = Glide.with(activity)
                    .loadFromMediaStore(Uri.parse(pathString));
            target = loadUri(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * Same conversion as above for the other owner kinds; all four media-store overloads end in
     * loadUri.
     */
    public static Target<GlideDrawable> loadFromMediaStore(@NonNull Fragment fragment,
                                                           @NonNull Uri uri,
                                                           @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            String pathString = FileUtils.buildPath(uri.toString());
            DrawableRequestBuilder<Uri> builder = Glide.with(fragment)
                    .loadFromMediaStore(Uri.parse(pathString));
            target = loadUri(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> loadFromMediaStore(@NonNull Context context,
                                                           @NonNull Uri uri,
                                                           @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            String pathString = FileUtils.buildPath(uri.toString());
            DrawableRequestBuilder<Uri> builder = Glide.with(context)
                    .loadFromMediaStore(Uri.parse(pathString));
            target = loadUri(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    public static Target<GlideDrawable> loadFromMediaStore(@NonNull android.support.v4.app.Fragment fragment,
                                                           @NonNull Uri uri,
                                                           @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            String pathString = FileUtils.buildPath(uri.toString());
            DrawableRequestBuilder<Uri> builder = Glide.with(fragment)
                    .loadFromMediaStore(Uri.parse(pathString));
            target = loadUri(builder, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }

    /**
     * Same options as loadResource: a debug listener, no animation and no placeholder.
     */
    private static Target<GlideDrawable> loadUri(DrawableRequestBuilder<Uri> builder,
                                                 ImageView imageView) {
        if (builder == null) {
            return null;
        } else {
            if (MyApplication.isDebug) {
                builder = builder.listener(new GlideLoggingListener<Uri, GlideDrawable>());
            }

            return builder.dontAnimate()
                    .into(imageView);
        }
    }

    // URL
    private static Target<GlideDrawable> loadUrl(DrawableRequestBuilder<String> builder,
                                                 int errorId,
                                                 ImageView imageView) {
        if (builder == null) {
            return null;
        } else {
            if (MyApplication.isDebug) {
                builder = builder.listener(new GlideLoggingListener<String, GlideDrawable>());
            }

            // dontAnimate and then placeholder: errorId shows until the URL resolves, and the
            // result swaps in without a fade. Every URL caller, talkProfileLoad included, gets
            // these options.
            return builder.dontAnimate()
                    .placeholder(errorId)
                    .into(imageView);
        }
    }

    // Bitmap
    private static Target<Bitmap> loadBitmap(BitmapTypeRequest<byte[]> builder,
                                             ImageView imageView) {
        // Bitmap finisher: a null builder gives null; otherwise the request starts with no
        // listener and no extra options.
        return builder == null ? null : builder.into(imageView);
    }

    // TalkProfileUrl
    public static Target<GlideDrawable> talkProfileLoad(@NonNull Context context,
                                                        @NonNull String imageUrl,
                                                        int errorId,
                                                        @NonNull ImageView imageView) {
        Target<GlideDrawable> target = null;
        try {
            // override(200, 200) makes Glide decode the image at 200 by 200 pixels whatever the
            // view's size. loadUrl then adds the listener, dontAnimate and the errorId
            // placeholder. This call exists only for a Context owner.
            DrawableRequestBuilder<String> builder = Glide.with(context)
                    .load(imageUrl)
                    .override(200, 200);
            target = loadUrl(builder, errorId, imageView);
        } catch (IllegalArgumentException ignored) {
        }
        return target;
    }
}
