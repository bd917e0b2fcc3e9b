/*
 * Supplies the pages of a swipeable full-screen media viewer, backed by one of four lists chosen
 * once by a type string: group files, chat messages, plain image URLs or profile background
 * entries. Callers fill the matching list through an addAll method, and the pager then reads the
 * count and builds each page in instantiateItem. That method picks a Glide load path from the
 * URL's form: a remote http(s) URL, a path on external storage, or a bare name turned into a
 * server URL. When a load finishes or fails, a PhotoViewAttacher adds zoom and tap handling and is
 * kept in a map keyed by the image view, so destroyItem can release it. Video pages get a centered
 * icon and progress ring that either open a local file in another app or start a cache download.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.task.VideoCacheTask;
import com.norrerio.hantalk.ui.widget.RateTextCircularProgressBar;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ViewPager adapter whose page objects are the RelativeLayouts it builds, each holding the media
 * image view as its first child.
 */
public class PhotoSlidePagerAdapter extends PagerAdapter {

    /**
     * May be null; setPhotoViewAttacher then attaches no zoom at all.
     */
    private final ActionBarListener mListener;

    /**
     * Exactly one of these lists is non-null, the one matching mType; with an unknown type all
     * four stay null and the adapter reports zero pages.
     */
    private final ArrayList<FileInfo> mGroupMedias;
    private final ArrayList<ChatMessageInfo> mTalkMedias;
    private final ArrayList<String> mGuideImages;
    private final ArrayList<ProfileBgInfo> mProfileBgList;

    private final String mType;

    /**
     * Keys are the page image views and values their live attachers; entries are added in
     * setPhotoViewAttacher and removed when a page is destroyed or its view gets a new attacher.
     */
    private final Map<View, PhotoViewAttacher> mAttachers = new HashMap<>();

    public PhotoSlidePagerAdapter(ActionBarListener listener, String type) {
        mListener = listener;
        mType = type;
        // The type must not be null, since switching on a null String throws NullPointerException.
        switch (mType) {
            case "group":
                mGroupMedias = new ArrayList<>();
                mTalkMedias = null;
                mGuideImages = null;
                mProfileBgList = null;
                break;
            case "talk":
                mGroupMedias = null;
                mTalkMedias = new ArrayList<>();
                mGuideImages = null;
                mProfileBgList = null;
                break;
            case "guide":
                mGroupMedias = null;
                mTalkMedias = null;
                mGuideImages = new ArrayList<>();
                mProfileBgList = null;
                break;
            case "profileBg":
                mGroupMedias = null;
                mTalkMedias = null;
                mGuideImages = null;
                mProfileBgList = new ArrayList<>();
                break;
            default:
                mGroupMedias = null;
                mTalkMedias = null;
                mGuideImages = null;
                mProfileBgList = null;
        }
    }

    /**
     * Appends only when built for "group"; for any other type the list is null and this returns
     * false without reading medias. None of the add methods call notifyDataSetChanged, so callers
     * must do it.
     */
    public boolean addAllGroupMedias(ArrayList<FileInfo> medias) {
        return mGroupMedias != null && mGroupMedias.addAll(medias);
    }

    public boolean addAllGuideImages(ArrayList<String> mediaUrls) {
        return mGuideImages != null && mGuideImages.addAll(mediaUrls);
    }

    public boolean addAllProfileBgImages(ArrayList<ProfileBgInfo> urls) {
        return mProfileBgList != null && mProfileBgList.addAll(urls);
    }

    public boolean addAllTalkMedias(ArrayList<ChatMessageInfo> medias) {
        return mTalkMedias != null && mTalkMedias.addAll(medias);
    }

    /**
     * Empties whichever list exists and, like the add methods, does not notify the pager.
     */
    public void clear() {
        if (mGroupMedias != null) {
            mGroupMedias.clear();
        }
        if (mTalkMedias != null) {
            mTalkMedias.clear();
        }
        if (mGuideImages != null) {
            mGuideImages.clear();
        }
        if (mProfileBgList != null) {
            mProfileBgList.clear();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The attacher was stored under the layout's first child, the image view, so that child is
        // the key to remove it with before the layout leaves the container.
        PhotoViewAttacher attacher = mAttachers.remove(((ViewGroup) object).getChildAt(0));
        if (attacher != null) {
            attacher.cleanup();
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The cases have no breaks, but only the list for mType is non-null, so later cases
        // reached by fall-through leave the count unchanged; an unknown type matches nothing and
        // yields 0.
        int count = 0;
        switch (mType) {
            case "group":
                if (mGroupMedias != null) {
                    count = mGroupMedias.size();
                }
            case "talk":
                if (mTalkMedias != null) {
                    count = mTalkMedias.size();
                }
            case "guide":
                if (mGuideImages != null) {
                    count = mGuideImages.size();
                }
            case "profileBg":
                if (mProfileBgList != null) {
                    count = mProfileBgList.size();
                }
        }
        return count;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final Context context = container.getContext();

        final RelativeLayout layout = new RelativeLayout(context);

        final ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);

        // setTransitionName exists only from API 21, so older devices get no shared-element name
        // on the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setTransitionName(context.getString(R.string.transition_shared_image));
        }

        // These defaults keep later contains and equals calls off null when a case leaves them
        // unset; mimeType, viewName and size are filled only for group and talk.
        String url = "";
        String mimeType = "";
        String viewName = "";
        String fileType = "";
        long size = 0;

        switch (mType) {
            case "group":
                if (mGroupMedias != null) {
                    FileInfo file = mGroupMedias.get(position);
                    // TextUtils.isEmpty treats null and "" alike, so a missing attachment falls
                    // back to the file name.
                    url = TextUtils.isEmpty(file.attachment) ? file.name : file.attachment;
                    fileType = file.fileType;
                    // When no MIME type was sent, it is derived from the display name, for example
                    // from its extension.
                    mimeType = TextUtils.isEmpty(file.mime) ? FileUtils.getMimeType(file.viewName) : file.mime;
                    viewName = file.viewName;
                    size = file.size;
                }
                break;
            case "talk":
                if (mTalkMedias != null) {
                    ChatMessageInfo talk = mTalkMedias.get(position);
                    url = talk.attachment;
                    fileType = talk.fileType;
                    mimeType = TextUtils.isEmpty(talk.mime) ? FileUtils.getMimeType(talk.viewName) : talk.mime;
                    viewName = talk.viewName;
                    size = talk.fileSize;
                }
                break;
            case "guide":
                if (mGuideImages != null) {
                    url = mGuideImages.get(position);
                    // Guide and profile background entries are always images, so they never get
                    // the video overlay.
                    fileType = "image";
                }
                break;
            case "profileBg":
                if (mProfileBgList != null) {
                    url = mProfileBgList.get(position).name;
                    fileType = "image";
                }
        }

        try {
            // Remote URLs show a small preview first: the thumbnail request loads the same URL
            // capped at 150 by 150 pixels. Both listener callbacks attach zoom whatever the file
            // type, and returning false lets Glide still set the image or error drawable itself.
            if (url.contains("http://") || url.contains("https://")) {
                String src = url;

                Glide.with(context)
                        .load(src)
                        .placeholder(R.drawable.feed_img_loading)
                        .thumbnail(Glide.with(context)
                                .load(src)
                                .thumbnail(0.1f)
                                .override(150, 150)
                                .fitCenter()
                                .dontAnimate())
                        .fitCenter()
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                setPhotoViewAttacher(imageView);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                setPhotoViewAttacher(imageView);
                                return false;
                            }
                        }).into(imageView);
            } else if (url.contains(Environment.getExternalStorageDirectory().toString())
                    || url.contains(FileUtils.getExternalSDCardPath())) {
                final String type = fileType;

                Glide.with(context)
                        .loadFromMediaStore(Uri.parse(FileUtils.buildPath(url)))
                        .placeholder(R.drawable.feed_img_loading)
                        .error(R.drawable.feed_img_loading)
                        .override(300, 300)
                        .fitCenter()
                        .dontAnimate()
                        .listener(new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if ("image".equals(type)) {
                                    setPhotoViewAttacher(imageView);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if ("image".equals(type)) {
                                    setPhotoViewAttacher(imageView);
                                }
                                return false;
                            }
                        }).into(imageView);
            } else {
                // A bare name becomes a server URL; the preview loads the same URL with a ".thumb"
                // suffix, and the main image falls back to the loading drawable on error.
                String src = RetrofitHelper.getInstance().buildImageUrl(url);

                final String type = fileType;

                Glide.with(context)
                        .load(src)
                        .placeholder(R.drawable.feed_img_loading)
                        .error(R.drawable.feed_img_loading)
                        .thumbnail(Glide.with(context)
                                .load(src + ".thumb")
                                .thumbnail(0.1f)
                                .fitCenter()
                                .dontAnimate())
                        .fitCenter()
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if ("image".equals(type)) {
                                    setPhotoViewAttacher(imageView);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if ("image".equals(type)) {
                                    setPhotoViewAttacher(imageView);
                                }
                                return false;
                            }
                        }).into(imageView);
            }
        } catch (IllegalArgumentException e) {
            // A failed load setup is only logged; the page below is still built, with the image
            // view left empty.
            Logger.d("PhotoSlidePagerAdapter", "IllegalArgumentException onBindViewHolder()");
        }

        final RelativeLayout.LayoutParams params;
        // Video frames wrap their height so they sit centered under the overlay, while images fill
        // the page so the attacher has the whole area to zoom in.
        if ("video".equals(fileType)) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(imageView, params);

        if ("video".equals(fileType)) {
            final RateTextCircularProgressBar progressBar = new RateTextCircularProgressBar(context);
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            // 42 dp square, centered; the same params are reused for the video icon so icon and
            // ring overlap exactly.
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(42), (int) DisplayUtils.dpToPx(42));
            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(progressBar, progressParams);

            final String src = url;

            final ImageView videoImageView = new ImageView(context);
            videoImageView.setAdjustViewBounds(true);
            final String viewName_ = viewName;
            final String mimeType_ = mimeType;
            final long size_ = size;
            // A video already on the device shows the play icon, and tapping hands the file to
            // whatever app handles its MIME type.
            if (url.contains(Environment.getExternalStorageDirectory().toString()) || url.contains(FileUtils.getExternalSDCardPath())) {
                videoImageView.setImageResource(R.drawable.feed_icn_video);
                progressBar.setVisibility(View.GONE);
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String path = FileUtils.buildPath(src);
                    Uri data;
                    // From Android N a raw file URI passed to another app throws
                    // FileUriExposedException, so the file is wrapped by FileProvider with read
                    // permission granted. A "file" scheme path is parsed first to strip the
                    // scheme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File file;
                        if (path.startsWith("file")) {
                            file = new File(Uri.parse(path).getPath());
                        } else {
                            file = new File(path);
                        }
                        data = FileProvider.getUriForFile(imageView.getContext(), "com.norrerio.hantalk.provider", file);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        // Before N the plain URI works, and NEW_TASK lets the viewer start as its
                        // own task.
                        data = Uri.parse(path);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setDataAndType(data, mimeType_);
                    try {
                        imageView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this MIME type, so the user is told instead of the tap
                        // failing.
                        ToastUtils.show(MyApplication.getInstance().getString(R.string.message_not_found_application));
                    }
                });
            } else {
                // Downloaded videos are cached under the display name in the external cache
                // directory, which can be null when storage is unavailable; that case counts as
                // not cached and shows the download icon.
                File externalCacheDir = context.getExternalCacheDir();
                File file = null != externalCacheDir ? org.apache.commons.io.FileUtils.getFile(externalCacheDir, viewName) : null;
                if (file != null && file.exists()) {
                    videoImageView.setImageResource(R.drawable.feed_icn_video);
                } else {
                    videoImageView.setImageResource(R.drawable.button_download_video);
                }

                imageView.setOnClickListener(v -> {
                    // Existence is checked again at tap time, so only an uncached video swaps its
                    // icon for the visible progress ring. The task runs on every tap and receives
                    // the ring and icon to update.
                    if (file == null || !file.exists()) {
                        videoImageView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    new VideoCacheTask(RetrofitHelper.getInstance().buildImageUrl(src), viewName_, mimeType_, size_, true).execute(progressBar, videoImageView);
                });
            }
            layout.addView(videoImageView, progressParams);

            // On video pages tapping the page toggles the action bar; image pages get the same
            // toggle from the attacher's tap listener.
            layout.setOnClickListener(v -> {
                if (mListener.isActionBarShowing()) {
                    mListener.hideActionBar();
                } else {
                    mListener.showActionBar();
                }
            });
        } else {
            // Image pages get no plain click listeners, so taps reach the zoom attacher.
            layout.setOnClickListener(null);
            imageView.setOnClickListener(null);
        }

        // The layout is both the view added and the page key that isViewFromObject later compares
        // by identity.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which removeView
     * needs after shifting indices.
     */
    @Override
    public int getItemPosition(Object object) {
        // Only removeView changes existing positions, and only for "profileBg"; talk paging
        // appends, so its pages stay.
        return "profileBg".equals(mType) ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * Meant only for "profileBg" adapters, with index inside the list. For example, removing index
     * 1 of three moves the former third entry to index 1, and the rebuild shows the new order.
     */
    public void removeView(final int index) {
        mProfileBgList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting screen so page taps can show or hide its action bar.
     */
    public interface ActionBarListener {
        boolean isActionBarShowing();

        void showActionBar();

        void hideActionBar();
    }

    /**
     * Runs from the Glide callbacks once the view has a drawable, and can run again for the same
     * view, so it replaces rather than stacks attachers.
     */
    private void setPhotoViewAttacher(final ImageView imageView) {
        if (mListener != null) {
            // cleanup() also clears the view's touch listener, so the old attacher goes first.
            PhotoViewAttacher previous = mAttachers.remove(imageView);
            if (previous != null) {
                previous.cleanup();
            }
            final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
            mAttachers.put(imageView, photoViewAttacher);
            // Allows zoom up to 1000 times the fitted size.
            photoViewAttacher.setMaximumScale(1000.0f);
            photoViewAttacher.setOnViewTapListener((view, v, v1) -> {
                if (mListener.isActionBarShowing()) {
                    mListener.hideActionBar();
                } else {
                    mListener.showActionBar();
                }
            });
            // Makes the attacher recompute its matrix for the drawable now in the view.
            photoViewAttacher.update();
        }
    }
}
