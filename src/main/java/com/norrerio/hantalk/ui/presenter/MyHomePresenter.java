/*
 * Presenter whose view adds nothing to ActivityPresenter.View and which has no logic of its own.
 */
package com.norrerio.hantalk.ui.presenter;

public class MyHomePresenter extends ActivityPresenter implements IMyHomePresenter {

    public interface View extends ActivityPresenter.View {

    }

    public MyHomePresenter(View view) {
        super(view);
    }
}
