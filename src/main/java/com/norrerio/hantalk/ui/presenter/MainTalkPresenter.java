/*
 * Builds the long-press menu labels for a talk entry and turns a chosen menu index into a call on
 * the view. The presenter only decides which view action runs and with what request object; the
 * view carries the action out. buildLongClickMenu fills the first three slots of the menu, and
 * onClickChattingMenu reads indexes 0 to 3 against that same layout, with 3 as the exit item.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.SetChatFavoriteRequest;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.realm.bean.Talk;

public class MainTalkPresenter extends FragmentPresenter implements IMainTalkPresenter {

    public interface View extends FragmentPresenter.View {
        void startGroupTalkSettingActivity(String chatId);

        void startChatNameActivity(String chatId);

        void showExitDialog(String chatId, int position);

        void setAlarm(String chatId, SetNoticeRequest request, int position);

        void setFavorite(String chatId, SetChatFavoriteRequest request, int position);

        void getFavoriteSort();

        void getNewSort();
    }

    private final View mView;

    public MainTalkPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public String[] buildLongClickMenu(Talk talk, String[] items) {
        // The labels come from the application context, so they follow the app's string resources
        // rather than any screen's context.
        Context context = MyApplication.getInstance();

        // items must have at least three slots. The caller's array is overwritten in place and
        // also returned, and slot 3 is left as the caller set it. Example: a talk with notices on
        // that is not a favorite gets alarm_off, add_favorite and talk_setting.
        items[0] = context.getString(talk.isMobileNotice() ? R.string.alarm_off : R.string.alarm_on);
        items[1] = context.getString(talk.isFavorite() ? R.string.remove_favorite : R.string.add_favorite);
        items[2] = context.getString(R.string.talk_setting);

        return items;
    }

    @Override
    public void onClickChattingMenu(int index, Talk talk, int position) {
        // Any index outside 0 to 3 matches no case and does nothing.
        String chatId = talk.getChatId();
        // 0: alarm, 1: favorites, 2: manage, 3: exit
        switch (index) {
            case 0:
                final SetNoticeRequest setNoticeRequest = new SetNoticeRequest();
                // The request carries the opposite of the talk's current state, so choosing the
                // item toggles it; the favorite case below works the same way.
                setNoticeRequest.notice = !talk.isMobileNotice();
                mView.setAlarm(chatId, setNoticeRequest, position);
                break;
            case 1:
                final SetChatFavoriteRequest chatFavoriteRequest = new SetChatFavoriteRequest();
                chatFavoriteRequest.isFavorite = !talk.isFavorite();
                mView.setFavorite(chatId, chatFavoriteRequest, position);
                break;
            case 2:
                // Talks where isParty() is true open the group talk setting screen; all others
                // open the chat name screen.
                if (talk.isParty()) {
                    mView.startGroupTalkSettingActivity(chatId);
                } else {
                    mView.startChatNameActivity(chatId);
                }
                break;
            case 3:
                mView.showExitDialog(chatId, position);
                break;
        }
    }
}
