/*
 * On click, passes the Contact captured at creation and the clicked view to the adapter's
 * _lambda$setMessageView$5.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

import com.norrerio.hantalk.realm.bean.Contact;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The Contact is held by reference in a final field, so the adapter method gets that same object,
 * including any changes made to it after the listener was built.
 */
final class TalkMessageListAdapter$$Lambda$6 implements View.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final Contact arg$2;

    private TalkMessageListAdapter$$Lambda$6(TalkMessageListAdapter talkMessageListAdapter, Contact contact) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = contact;
    }

    private static View.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, Contact contact) {
        return new TalkMessageListAdapter$$Lambda$6(talkMessageListAdapter, contact);
    }

    public static View.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, Contact contact) {
        return new TalkMessageListAdapter$$Lambda$6(talkMessageListAdapter, contact);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$setMessageView$5(this.arg$2, view);
    }
}
