/*
 * Shows a message's text on the detail screen. It finishes the activity instead when the text is
 * null or empty, since there would be nothing to display.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class MessageDetailPresenter extends ActivityPresenter implements IMessageDetailPresenter {

    public interface View extends ActivityPresenter.View {
        void setTalkMessageText(String text);
    }

    private final View mView;

    public MessageDetailPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void validate(String text) {
        if (TextUtils.isEmpty(text)) {
            mView.finishActivity();
        } else {
            mView.setTalkMessageText(text);
        }
    }
}
