/*
 * Splash contract: login-state check and version comparison with online name, URL and meta texts.
 */
package com.norrerio.hantalk.ui.presenter;

public interface ISplashPresenter extends IActivityPresenter {

    void validateLoggedIn();

    void validateVersion(String onlineVersionName, String onlineVersionUrl, String metaTitle, String metaDesc);
}
