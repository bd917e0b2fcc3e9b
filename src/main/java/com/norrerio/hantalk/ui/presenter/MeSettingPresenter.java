/*
 * Presenter whose view adds nothing to ActivityPresenter.View and which has no logic of its own.
 */
package com.norrerio.hantalk.ui.presenter;

public class MeSettingPresenter extends ActivityPresenter implements IMeSettingPresenter {

    public interface View extends ActivityPresenter.View {

    }

    public MeSettingPresenter(View view) {
        super(view);
    }
}
