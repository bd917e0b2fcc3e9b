/*
 * Retry action for ChatTalkSubscriber. It keeps the talk key and footer button info of the failed
 * request. On click, it passes them with the clicked view to clickTalk, which repeats the talk
 * click through the activity's onClickTalk.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FooterButtonInfo;

final class ChatTalkRetryClickListener implements View.OnClickListener {

    private final ChatTalkSubscriber owner;

    private final String talkKey;

    private final FooterButtonInfo buttonInfo;

    private ChatTalkRetryClickListener(ChatTalkSubscriber owner,
                                       String talkKey,
                                       FooterButtonInfo buttonInfo) {

        this.owner = owner;

        this.talkKey = talkKey;

        this.buttonInfo = buttonInfo;
    }

    public static View.OnClickListener lambdaFactory$(ChatTalkSubscriber owner,
                                                      String talkKey,
                                                      FooterButtonInfo buttonInfo) {

        return new ChatTalkRetryClickListener(owner, talkKey, buttonInfo);
    }

    @Override
    public void onClick(View v) {

        owner.clickTalk(talkKey, buttonInfo, v);
    }
}
