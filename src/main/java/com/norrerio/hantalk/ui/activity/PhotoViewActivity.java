/*
 * Displays one photo full screen with zoom, from either a remote URL or a local content Uri. The
 * URL comes from the "url" extra and the Uri from the Intent's data, and both are kept in saved
 * state when the activity is recreated. onCreate passes them to the presenter, and the two load
 * overloads are the View callbacks that display them. Each load path attaches a PhotoViewAttacher
 * whose tap handler toggles the action bar, and finishAfterTransition releases the attacher before
 * the return transition.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.ui.presenter.PhotoViewPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Profile Photo View Activity
 */

public class PhotoViewActivity extends BaseActivity implements PhotoViewPresenter.View {
    private static final String TAG = "PhotoViewActivity";

    private PhotoViewPresenter mPresenter;
    @BindView(R.id.a_photo_view_iv)
    PhotoView mImageView;

    private String mUrl;
    private Uri mLocalUri;
    private PhotoViewAttacher mAttacher;

    /**
     * On restore, the Uri is stored as a string and parsed back; a missing "uri" entry leaves
     * mLocalUri unchanged.
     */
    private void getExtras(Bundle savedInstanceState) {
        // Activity 객체가 새로 만들어진 경우
        if(savedInstanceState == null) {
            Intent intent = getIntent();

            mUrl = intent.getStringExtra("url");
            // The local image, if any, arrives as the Intent's data rather than as an extra.
            mLocalUri = intent.getData();
        } else {
            // 저장된 상태에서 복원되는 경우
            mUrl = savedInstanceState.getString("url");
            String uri = savedInstanceState.getString("uri");
            if(uri != null) {
                mLocalUri = Uri.parse(uri);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);
        setContentView(R.layout.a_photo_view);

        mPresenter = new PhotoViewPresenter(this);

        enableHomeUp();

        mPresenter.validate(mUrl, mLocalUri);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-null values are written, so a restored screen may find neither key and keep its
        // fields null.
        if(mUrl != null) {
            outState.putString("url", mUrl);
        }
        if(mLocalUri != null) {
            outState.putString("uri", mLocalUri.toString());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }


    ///// PhotoViewPresenter.View
    @Override
    public void showToast(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finishAfterTransition() {
        // The attacher exists only after a load path has run, so it may still be null here.
        if(mAttacher != null) {
            mAttacher.cleanup();
        }

        super.finishAfterTransition();
    }

    @Override
    public void load(String s) {
        try {

            // Both the placeholder and the error image use the loading drawable. A thumbnail
            // request for the same address plus ".thumb" (for example, "p/7" becomes "p/7.thumb"),
            // sized at 0.1 of the target, fills in before the full image.
            Glide.with(this)
                    .load(s)
                    .placeholder(R.drawable.feed_img_loading)
                    .error(R.drawable.feed_img_loading)
                    .thumbnail(
                            Glide.with(this)
                                    .load(String.format("%s%s", s, ".thumb"))
                                    .thumbnail((float) 0.1)
                                    .fitCenter()
                                    .dontAnimate()
                    )
                    .fitCenter()
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The attacher is set up whether the load fails or succeeds, so zoom
                            // and tap work on whichever drawable ends up shown. Returning false
                            // lets Glide set the error or loaded image itself.
                            setPhotoViewAttacher();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            setPhotoViewAttacher();
                            return false;
                        }
                    })
                    .into(mImageView);
        } catch(IllegalArgumentException e) {
            Logger.d(TAG, "IllegalArgumentException load()");
        }
    }

    @Override
    public void load(Uri uri) {
        GlideHelper.loadFromMediaStore(this, uri, mImageView);

        // The attacher is added right after the load starts, without waiting for it to finish.
        setPhotoViewAttacher();
    }

    private void setPhotoViewAttacher() {
        // Each call creates a new attacher and replaces the previous reference; a maximum scale of
        // 1000 allows very deep zoom.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setMaximumScale(1000);
        mAttacher.setOnViewTapListener((view, x, y) -> {
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null) {
                if(actionBar.isShowing()) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        });
        // Refreshes the attacher for the drawable currently in the view.
        mAttacher.update();
    }

}
