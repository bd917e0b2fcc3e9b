/*
 * Base presenter that subclasses extend along with its View callback interface. validate closes
 * the activity when a required extra is absent.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class ActivityPresenter implements IActivityPresenter {

    private final View mView;

    public ActivityPresenter(View view) {
        // The parameter is already typed View, so this check only throws when view is null.
        if (!(view instanceof View)) {
            throw new IllegalStateException("Activity must implement Presenter.View");
        }
        this.mView = view;
    }

    @Override
    public void validate(String extra) {
        if (TextUtils.isEmpty(extra)) {
            mView.finishActivity();
        }
    }

    public interface View {
        void finishActivity();
        void showLoading();
        void hideLoading();
        void showToast(String text);
    }
}
