/*
 * Decides the start-up route. A version check may stop at a notice or update dialog; otherwise the
 * login state chooses between requesting the user's info and onboarding.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.util.VersionUtils;

public class SplashPresenter extends ActivityPresenter implements ISplashPresenter {
  private final View mView;

  public interface View extends ActivityPresenter.View {
    void showNoticeDialog(String message);
    void showUpdateDialog(String message, String url);
    void requestMyInfo();
    void startOnBoarding();
  }

  public SplashPresenter(View mView) {
    super(mView);
    this.mView = mView;
  }

  @Override public void validateVersion(String minVer, String curVer, String message,String url) {
    // Only a non-empty curVer with a non-zero checkVersion result stops at a dialog, and a curVer
    // of exactly "0" shows the notice without a URL. An empty curVer or a zero result goes on to
    // the login check.
    if(!TextUtils.isEmpty(curVer) && 0 != VersionUtils.checkVersion(MyApplication.getInstance(), curVer)) {
      if (curVer.equals("0")) mView.showNoticeDialog(message);
      else mView.showUpdateDialog(message, url);
    }else{
      validateLoggedIn();
    }
  }

  @Override public void validateLoggedIn() {
    if(RetrofitHelper.getInstance().isLoggedIn()) mView.requestMyInfo();
    else {
      mView.startOnBoarding();
      mView.finishActivity();
    }
  }
}
