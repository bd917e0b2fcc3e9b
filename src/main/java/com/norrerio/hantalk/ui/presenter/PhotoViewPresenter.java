/*
 * Chooses how to load one photo from a URL string or a Uri, and closes the screen when neither is
 * given.
 */
package com.norrerio.hantalk.ui.presenter;

import android.net.Uri;
import android.text.TextUtils;

public class PhotoViewPresenter extends ActivityPresenter implements IPhotoViewPresenter {

    public interface View extends ActivityPresenter.View {
        void load(String path);
        void load(Uri path);
    }

    private final PhotoViewPresenter.View mView;

    public PhotoViewPresenter(PhotoViewPresenter.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void validate(String url, Uri uri) {
        if(TextUtils.isEmpty(url) && uri == null) {
            mView.finishActivity();
        } else {
            // A non-null Uri wins when both are present.
            if(uri == null) {
                mView.load(url);
            } else {
                mView.load(uri);
            }
        }
    }
}
