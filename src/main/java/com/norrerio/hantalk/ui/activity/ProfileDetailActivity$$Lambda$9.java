/*
 * Maps a CreateTalkResponse through the static ProfileDetailActivity._lambda$onClickTalk$9,
 * supplying the ChatService captured at construction as the first argument.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ProfileDetailActivity$$Lambda$9 implements Func1 {
    /**
     * Service handed in by the factory; the same one is used for every item this function maps.
     */
    private final ChatService arg$1;

    private ProfileDetailActivity$$Lambda$9(ChatService chatService) {
        this.arg$1 = chatService;
    }

    private static Func1 newInstance(ChatService chatService) {
        return new ProfileDetailActivity$$Lambda$9(chatService);
    }

    public static Func1 lambdaFactory$(ChatService chatService) {
        return new ProfileDetailActivity$$Lambda$9(chatService);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Items other than CreateTalkResponse fail the cast with ClassCastException.
        return ProfileDetailActivity._lambda$onClickTalk$9(this.arg$1, (CreateTalkResponse) obj);
    }
}
