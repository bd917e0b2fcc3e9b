/*
 * An RxJava Func1 that maps each CreateTalkResponse through the static
 * TalkDetailActivity.requestCreateTalkResult, using the ChatService bound at construction. Because
 * that call is static, no activity instance is held here.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;

import rx.functions.Func1;

final class CreateTalkMapper implements Func1 {
    private final ChatService arg$1;

    private CreateTalkMapper(ChatService chatService) {
        this.arg$1 = chatService;
    }

    private static Func1 create(ChatService service) {
        return new CreateTalkMapper(service);
    }

    @Override
    public Object call(Object obj) {
        // The raw Func1 takes and returns Object, so the cast throws ClassCastException if the
        // stream emits anything other than a CreateTalkResponse.
        return TalkDetailActivity.requestCreateTalkResult(this.arg$1, (CreateTalkResponse) obj);
    }

    public static Func1 newInstance(ChatService chatService) {
        return new CreateTalkMapper(chatService);
    }
}
