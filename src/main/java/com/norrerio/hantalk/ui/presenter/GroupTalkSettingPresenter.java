/*
 * Applies the edits from a group talk's settings screen. It chooses between resetting the picture,
 * uploading a new one, renaming the talk, or just closing. It also draws the talk icon from the
 * picture or from the members. All work is delegated to the View, which loads the talk after the
 * base validate runs.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.SetChatNameRequest;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.realm.bean.Writer;

import io.realm.RealmList;

public class GroupTalkSettingPresenter extends ActivityPresenter implements IGroupTalkSettingPresenter {
    public interface View extends ActivityPresenter.View {
        void loadData(String talkId);
        void requestSetName(SetChatNameRequest request);
        void uploadImage(String filePath);
        void resetChatDefaultPicture();
        void drawTalkIcon(RealmList<Writer> members);
        void drawIcon(String url);
    }

    private final View mView;

    public GroupTalkSettingPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void drawIcon(Talk talkRoom) {
        String pic = talkRoom.getProfile_pic();
        // Without a profile picture, the icon is built from the member list instead.
        if (TextUtils.isEmpty(pic)) {
            mView.drawTalkIcon(talkRoom.getMembers());
        } else {
            mView.drawIcon(pic);
        }
    }

    @Override
    public void onClickComplete(boolean isResetPicture, String filePath, String orgChatName, String newChatName) {
        // A non-empty path means the picture was touched, and reset takes priority over upload.
        // The literal path default means no new image, so it falls through to the rename check.
        if (!TextUtils.isEmpty(filePath)) {
            mView.showLoading();
            if (isResetPicture) {
                mView.resetChatDefaultPicture();
            } else if (!filePath.equals("default")) {
                mView.uploadImage(filePath);
            } else {
                // An unchanged name needs no request, so loading is hidden and the screen closes.
                if (orgChatName.equals(newChatName)) {
                    mView.hideLoading();
                    mView.finishActivity();
                } else {
                    SetChatNameRequest request = new SetChatNameRequest();
                    // A cleared name falls back to the original, so the request never carries an
                    // empty name; for example, original Team and an empty new name sends Team.
                    request.name = TextUtils.isEmpty(newChatName) ? orgChatName : newChatName;

                    mView.showLoading();
                    mView.requestSetName(request);
                }
            }
        } else {
            // With no picture change, only the name is compared, using the same rename rules as
            // above.
            if (orgChatName.equals(newChatName)) {
                mView.hideLoading();
                mView.finishActivity();
            } else {
                SetChatNameRequest request = new SetChatNameRequest();
                request.name = TextUtils.isEmpty(newChatName) ? orgChatName : newChatName;

                mView.showLoading();
                mView.requestSetName(request);
            }
        }
    }

    @Override
    public void validate(String talkId) {
        super.validate(talkId);
        mView.loadData(talkId);
    }
}
