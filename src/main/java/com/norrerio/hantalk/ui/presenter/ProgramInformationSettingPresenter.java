/*
 * Passes the newest available version string to the View once it is known to be non-empty.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class ProgramInformationSettingPresenter extends ActivityPresenter {

    public interface View extends ActivityPresenter.View {
        void getCurrentVersion(String version);
        void requestLastVersion();
        void setLastVersion(String version);
        void moveToAppStore();
    }

    private final ProgramInformationSettingPresenter.View mView;

    public ProgramInformationSettingPresenter(ProgramInformationSettingPresenter.View view) {
        super(view);
        mView = view;
    }

    /**
     * A null or empty version is ignored and setLastVersion is not called.
     */
    public void validateVersion(String lastVer) {
        if(!TextUtils.isEmpty(lastVer)) {
            mView.setLastVersion(lastVer);
        }
    }
}
