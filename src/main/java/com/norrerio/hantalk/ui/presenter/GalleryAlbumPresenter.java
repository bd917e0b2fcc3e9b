/*
 * Presenter for the gallery album screen: a missing path closes the screen, and any other path
 * asks the view to load data.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class GalleryAlbumPresenter extends ActivityPresenter implements IGalleryAlbumPresenter {

  private final View mView;

  public interface View extends ActivityPresenter.View {
    void loadData();
  }

  public GalleryAlbumPresenter(View view) {
    super(view);

    mView = view;
  }

  @Override
  public void validate(String path) {
    if (TextUtils.isEmpty(path)) {
      mView.finishActivity();
    } else {
      mView.loadData();
    }
  }
}
