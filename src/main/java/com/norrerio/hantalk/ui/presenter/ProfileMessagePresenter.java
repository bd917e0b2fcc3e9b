/*
 * Binds the base ActivityPresenter to a View that declares no methods of its own.
 */
package com.norrerio.hantalk.ui.presenter;

public class ProfileMessagePresenter extends ActivityPresenter implements IProfileMessagePresenter {

    public interface View extends ActivityPresenter.View {
    }

    public ProfileMessagePresenter(View view){
        super(view);
    }
}
