/*
 * Sets up the chat-name screen in one of two modes. In one it renames an existing one-to-one talk,
 * and in the other it names a new group talk.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.SetChatNameRequest;
import com.norrerio.hantalk.realm.RealmHelper;

import io.realm.Realm;

public class ChatNamePresenter extends ActivityPresenter implements IChatNamePresenter {

    private final View mView;

    public ChatNamePresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void validateExtras(Realm realm, String talkId, CreateTalkRequest body) {
        // Only one of talkId and body may be given. If both or neither are present, the screen
        // closes.
        if (!TextUtils.isEmpty(talkId) && body == null) {
            //1:1 채팅방 이름 수정
            String originName = RealmHelper.getInstance().getTalk(realm, talkId).getName();
            mView.setPersonalTalk(originName);
            mView.setEditTextWithName(originName);
        } else if (TextUtils.isEmpty(talkId) && body != null) {
            //그룹톡에서 그룹채팅방 이름 지정
            mView.setActivityTitle(MyApplication.getInstance().getString(R.string.talk_name));
            mView.setGroupTalk();
            mView.setEditTextWithName(body.name);
        } else {
            mView.finishActivity();
        }
    }

    @Override
    public void validateChatName(String originName, String newName, CreateTalkRequest body) {
        if (body == null) {
            //1:1 채팅방 이름 수정
            if (originName.equals(newName)) {
                mView.finishActivity();
            } else {
                //변경사항 있음
                SetChatNameRequest request = new SetChatNameRequest();
                // A cleared name sends the original back, so "Team" changed to "" sends "Team".
                if (TextUtils.isEmpty(newName)) {
                    request.name = originName;
                } else {
                    request.name = newName;
                }
                // The loading indicator is shown only on the rename path.
                mView.showLoading();
                mView.requestSetName(request);
            }
        } else {
            //그룹톡에서 그룹채팅방 이름 지정
            if (TextUtils.isEmpty(newName)) {
                // A blank group name is sent as "".
                body.name = "";
            } else {
                body.name = newName;
            }
            mView.requestCreateGroupTalk(body);
        }
    }

    public interface View extends ActivityPresenter.View {

        void loadTalk(String talkId);

        void setEditTextWithName(String name);
        void setActivityTitle(String title);

        void setPersonalTalk(String name);
        void setGroupTalk();

        void requestCreateGroupTalk(CreateTalkRequest body);
        void requestSetName(SetChatNameRequest body);


    }
}
