/*
 * Thin presenter for the notification sound setting: validate triggers loadData, and validateSound
 * passes a non-null sound URI string to the view and ignores null.
 */
package com.norrerio.hantalk.ui.presenter;

public class SettingSoundPresenter extends ActivityPresenter {
  private final View mView;

  public interface View extends ActivityPresenter.View {
    void loadData();
    void setNotiSound(String uri);
  }

  public SettingSoundPresenter(View mView) {
    super(mView);
    this.mView = mView;
  }

  @Override public void validate(String notiSound) {
    mView.loadData();
  }

  public void validateSound(String notiSound){
    if(notiSound!=null) mView.setNotiSound(notiSound);
  }
}
