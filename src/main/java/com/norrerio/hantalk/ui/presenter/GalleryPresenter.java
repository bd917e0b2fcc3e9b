/*
 * Presenter for the gallery screen: it closes the screen when neither a media type nor a path was
 * given, and otherwise loads images or videos by type.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class GalleryPresenter extends ActivityPresenter implements IGalleryPresenter {

  private final View mView;
  
  public interface View extends ActivityPresenter.View {
    void loadImages();
    void loadVideos();
    void validateConfirm();
  }

  public GalleryPresenter(View view) {
    super(view);

    mView = view;
  }

  @Override
  public void validateGallery(String type, String path) {
    // The screen closes only when both are empty. If the type is not "image" or "video", nothing
    // is loaded.
    if (TextUtils.isEmpty(type) && TextUtils.isEmpty(path)) {
      mView.finishActivity();
      return;
    }

    switch (type) {
      case "image":
        mView.loadImages();
        break;

      case "video":
        mView.loadVideos();
        break;
    }
  }

}
