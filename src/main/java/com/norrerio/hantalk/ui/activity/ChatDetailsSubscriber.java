/*
 * Handles the reply to a chat-details request for TalkDetailActivity, reading and writing the
 * activity's fields directly. On success it stores the details on the activity and redraws either
 * only the member panel or the whole screen. A full redraw ends by updating the stored Talk's
 * members inside a Realm transaction on the activity's realm. On error it offers a retry for
 * network failures, or, for two server codes, deletes the chat locally and closes the screen.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.bean.GetChatDetailsResponse;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.PcState;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.realm.bean.WorkState;
import com.norrerio.hantalk.realm.bean.Writer;
import com.norrerio.hantalk.util.SnackbarUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
class ChatDetailsSubscriber extends RetrofitSubscriber<GetChatDetailsResponse> {

    /**
     * Owning screen. mChatId, realm and mCoordinatorLayout are read from it when each callback
     * runs, not copied at construction.
     */
    final TalkDetailActivity activity;

    /**
     * When true, a success only redraws the archive and the member panel. It skips layout setup,
     * message loading, hiding the loading indicator and the stored member update.
     */
    final boolean refreshMembersOnly;

    ChatDetailsSubscriber(TalkDetailActivity activity, boolean refreshMembersOnly) {

        this.activity = activity;

        this.refreshMembersOnly = refreshMembersOnly;
    }

    /**
     * Retry handler. The view argument is ignored, and the request is issued again with the
     * argument true whatever refreshMembersOnly holds.
     */
    final void retryChatDetails(View view) {

        activity.requestChatDetails(true);
    }

    /**
     * Deletes the stored Talk for mChatId, sends mChatId through ModifyChatEvent and closes the
     * screen. deleteFromRealm needs an open write transaction, so this must run inside one.
     */
    final void deleteChatLocally(Realm realm) {

        RealmHelper.getInstance()
                   .getTalk(realm, activity.mChatId)
                   .deleteFromRealm();

        ModifyChatEvent.getInstance()
                       .sendEvent(activity.mChatId);

        activity.finish();
    }

    /**
     * Changes managed Realm objects, so it must run inside a write transaction on the given realm.
     */
    final void updateChatMembers(GetChatDetailsResponse response, Talk talk, Realm realm) {

        final ArrayList<MemberInfo> memberInfos = response.data.members;

        final RealmList<Writer> writers = talk.getMembers();

        final int size = memberInfos.size();

        // With equal counts, members are matched by index, so the n-th MemberInfo overwrites the
        // n-th stored Writer and both lists must share one order. For example, 3 against 3 updates
        // in place, while 4 against 3 rebuilds the list. Two empty lists skip the loop.
        if (size == writers.size()) {

            for (int i = 0; i < size; i++) {

                writers.get(i)
                       .setSno(memberInfos.get(i).sno);

                writers.get(i)
                       .setName(memberInfos.get(i).name);

                writers.get(i)
                       .setProfile_pic(memberInfos.get(i).profile_pic);

                writers.get(i)
                       .setCompany(memberInfos.get(i).company);

                writers.get(i)
                       .setDepartment(memberInfos.get(i).department);

                writers.get(i)
                       .setDuty(memberInfos.get(i).duty);

                writers.get(i)
                       .setRank(memberInfos.get(i).rank);

                writers.get(i)
                       .setUnread(memberInfos.get(i).unread);

                writers.get(i)
                       .setInstalled(memberInfos.get(i).isInstalled);

                // Each state is rebuilt by serializing the response field to JSON with Gson and
                // letting Realm create a new managed object from it. The JSON keys must therefore
                // match the Realm model's fields.
                final WorkState workState = realm.createObjectFromJson(WorkState.class,
                                                                       new Gson().toJson(
                                                                               memberInfos.get(i).state));
                writers.get(i)
                       .setState(workState);

                final PcState pcState = realm.createObjectFromJson(PcState.class,
                                                                   new Gson().toJson(
                                                                           memberInfos.get(i).pcState));
                writers.get(i)
                       .setPcState(pcState);
            }

        } else {

            // With different counts, the whole member list is replaced by new Writer objects, each
            // created from the JSON form of one MemberInfo.
            final RealmList<Writer> realmList = new RealmList<>();

            for (MemberInfo memberInfo : memberInfos) {

                final Writer writer = realm.createObjectFromJson(Writer.class,
                                                                 new Gson().toJson(memberInfo));

                realmList.add(writer);
            }

            talk.setMembers(realmList);
        }

        // Runs after either branch, once the members are current, and is followed by a
        // ModifyChatEvent for mChatId.
        activity.checkExternalMember(talk);

        ModifyChatEvent.getInstance()
                       .sendEvent(activity.mChatId);
    }

    @Override
    public void onError(String errCode, String errMsg) {

        // A null or empty errCode is treated as a network failure and gets a retry snackbar. A
        // non-empty code comes from the server.
        if (TextUtils.isEmpty(errCode)) {

            SnackbarUtils.show(activity.mCoordinatorLayout,
                               R.string.message_network_fail,
                               R.string.retry,
                               ChatDetailsRetryClickListener.lambdaFactory$(this));

        } else {

            // NOT_JOINED_USER_CHAT has no break and falls through, so both codes delete the chat
            // locally and finish the screen. Other codes only show the toast.
            switch (errCode) {
                case "NOT_JOINED_USER_CHAT":
                    // 내가 속한 채팅방이 아님
                case "NOT_FOUND_CHAT":
                    // 채팅방 정보 없음
                    // 내부적 업데이트
                    activity.realm.executeTransaction(ChatDeleteTransaction.lambdaFactory$(this));
                    break;
            }

            // errMsg is shown for every non-empty code, including the two that close the screen.
            activity.showToast(errMsg);
        }

        // Runs on both error branches, so no failure leaves the loading indicator shown.
        activity.hideLoading();
    }

    @Override
    public void onSuccess(GetChatDetailsResponse response) {

        activity.mTalkDetailInfo = response.data;

        activity.drawTalkArchive(activity.mTalkDetailInfo);

        // A members-only refresh leaves input state, layout, messages and the loading indicator
        // untouched.
        if (refreshMembersOnly) {

            activity.drawSlideMember(activity.mTalkDetailInfo.members);

        } else {

            activity.setInputEnabled(true);

            activity.mIsFirstRead = true;

            activity.mPresenter.setDefaultLayout(activity.mTalkDetailInfo.isBotChat,
                                                 activity.mTalkDetailInfo.isAutoBotChat,
                                                 activity.mTalkDetailInfo.isParty,
                                                 activity.mTalkDetailInfo.isAloneChat);

            activity.mFlCreateGroupLayout.setVisibility(View.GONE);

            // Bot chats get no album list.
            if (!activity.mTalkDetailInfo.isBotChat) {

                activity.drawAlbumList(activity.mTalkDetailInfo.pictures);
            }

            activity.getTalkMessages();

            activity.drawSlideMember(activity.mTalkDetailInfo.members);

            activity.hideLoading();

            final Talk talk = RealmHelper.getInstance()
                                         .getTalk(activity.realm, activity.mChatId);

            // The Talk is looked up before the transaction and passed into it, so it must come
            // from activity.realm, the same instance the transaction runs on.
            activity.realm.executeTransaction(ChatMembersUpdateTransaction.lambdaFactory$(this,
                                                                                          response,
                                                                                          talk));
        }
    }
}
