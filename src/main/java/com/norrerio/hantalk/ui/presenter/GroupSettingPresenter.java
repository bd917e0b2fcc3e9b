/*
 * Decides which group-setting controls a user sees, based on the group info. It allows deletion
 * only when the member count is at most one.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;

public class GroupSettingPresenter extends ActivityPresenter implements IGroupSettingPresenter {
    public interface View extends ActivityPresenter.View {
        void showDeleteDialog();
        void showAdminView();
        void hideAdminView();
        void showDeleteGroupView();
        void showExitGroupView();
    }

    private final View mView;

    public GroupSettingPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void validateDelete(int size) {
        // A size above one is refused with a toast, while 0 or 1 opens the delete dialog.
        if (size > 1) {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_no_delete_member_exist));
        } else {
            mView.showDeleteDialog();
        }
    }

    @Override
    public void validateGroup(String userId, GroupInfo info) {
        if (info == null) {
            mView.finishActivity();
        } else if (info.isAdmin || info.admin.equals(userId)) {
            mView.showAdminView();
            if (userId.equals(info.admin)) {
                mView.showDeleteGroupView();
            } else {
                mView.showExitGroupView();
            }
        } else {
            mView.hideAdminView();
            mView.showExitGroupView();
        }
    }
}
