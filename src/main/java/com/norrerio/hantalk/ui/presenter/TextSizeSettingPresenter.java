/*
 * Presenter for the text size settings screen that maps each of four option rows to the matching
 * size setter on its view.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.R;

public class TextSizeSettingPresenter extends ActivityPresenter {
    private final View mView;

    public TextSizeSettingPresenter(View view) {
        super(view);

        mView = view;
    }

    public void onClickSettingButton(String mTextSize, int viewId) {
        // The clicked row's view id picks the size, and every branch receives the same mTextSize
        // string; any other id is ignored.
        switch (viewId) {
            case R.id.a_setting_text_size_01_rl:
                mView.setTextSizeSmall(mTextSize);
                break;
            case R.id.a_setting_text_size_02_rl:
                mView.setTextSizeRegular(mTextSize);
                break;
            case R.id.a_setting_text_size_03_rl:
                mView.setTextSizeLarge(mTextSize);
                break;
            case R.id.a_setting_text_size_04_rl:
                mView.setTextSizeXLarge(mTextSize);
                break;
        }
    }

    public interface View extends ActivityPresenter.View {
        void setTextSizeSmall(String statusMessage);

        void setTextSizeRegular(String statusMessage);

        void setTextSizeLarge(String statusMessage);

        void setTextSizeXLarge(String statusMessage);

        void setResultIntent(String key, String value);

        void setCheckTextButton(int viewId);

        void loadData(String mResult);
    }
}
