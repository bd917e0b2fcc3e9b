/*
 * Presenter for a file list screen that loads the files of either one chat or one group, chosen by
 * a type string, and closes the screen when the matching id is empty.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

public class TalkFilePresenter extends ActivityPresenter implements ITalkFilePresenter {
    private final View mView;

    public TalkFilePresenter(View view) {
        super(view);

        mView = view;
    }

    @Override
    public void validateLoadData(String mCurrentType, String mGroupId, String mChatId) {
        // mCurrentType must not be null, because a switch on a null String throws
        // NullPointerException; unknown types do nothing, and only the id for the chosen type is
        // checked.
        switch (mCurrentType) {
            case "typeFileTalk": {
                if (TextUtils.isEmpty(mChatId)) {
                    mView.finishActivity();
                } else {
                    mView.loadTalkFile(mChatId);
                }
                break;
            }
            case "typeFileGroup": {
                if (TextUtils.isEmpty(mGroupId)) {
                    mView.finishActivity();
                } else {
                    mView.loadGroupFile(mGroupId);
                }
                break;
            }
        }
    }

    public interface View extends ActivityPresenter.View {
        void loadTalkFile(String mChatId);

        void loadGroupFile(String mGroupId);

        void unLockRecyclerView();
    }
}
