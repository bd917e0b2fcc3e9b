package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;

import rx.functions.Func1;

/**
 * Keeps the ChatService given at creation and passes it, together with each CreateTalkResponse, to
 * the static onClickTalkResult.
 */
final class ChatTalkMapper implements Func1 {
    private final ChatService service;

    private ChatTalkMapper(ChatService service) {
        this.service = service;
    }

    public static Func1 create(ChatService service) {
        return new ChatTalkMapper(service);
    }

    @Override
    public Object call(Object obj) {
        return TalkDetailActivity.onClickTalkResult(this.service, (CreateTalkResponse) obj);
    }
}
