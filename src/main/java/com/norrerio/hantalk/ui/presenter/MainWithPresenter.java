/*
 * Presenter for a fragment whose view adds nothing to FragmentPresenter.View and which has no
 * logic of its own.
 */
package com.norrerio.hantalk.ui.presenter;

public class MainWithPresenter extends FragmentPresenter implements IMainWithPresenter {

    public interface View extends FragmentPresenter.View {
    }

    public MainWithPresenter(View view) {
        super(view);
    }
}
