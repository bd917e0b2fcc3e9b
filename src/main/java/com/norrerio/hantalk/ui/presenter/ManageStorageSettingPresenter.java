/*
 * Forwards the settings button tap straight to the view's deleteStorage. Nothing in this class
 * calls loadCacheData.
 */
package com.norrerio.hantalk.ui.presenter;

public class ManageStorageSettingPresenter extends ActivityPresenter {

    public interface View extends ActivityPresenter.View {
        void loadCacheData();

        void deleteStorage();
    }

    private final View mView;

    public ManageStorageSettingPresenter(View view) {
        super(view);
        mView = view;
    }

    public void onClickSettingButton() {
        mView.deleteStorage();
    }
}
