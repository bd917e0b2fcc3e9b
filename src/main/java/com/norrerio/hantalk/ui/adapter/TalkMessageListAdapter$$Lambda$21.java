/*
 * Listens for a dialog button rather than a view click. When a button is pressed, it passes five
 * stored Strings, a long, the dialog and the button index to the adapter's _lambda$null$19.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Each field is final, so the values handed to the dialog handler are exactly those given to
 * lambdaFactory$, no matter when the button is pressed.
 */
final class TalkMessageListAdapter$$Lambda$21 implements android.content.DialogInterface.OnClickListener {
    private final TalkMessageListAdapter arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;
    private final long arg$7;

    private TalkMessageListAdapter$$Lambda$21(TalkMessageListAdapter talkMessageListAdapter, String str, String str2, String str3, String str4, String str5, long j) {
        this.arg$1 = talkMessageListAdapter;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
        this.arg$5 = str4;
        this.arg$6 = str5;
        this.arg$7 = j;
    }

    private static android.content.DialogInterface.OnClickListener get$Lambda(TalkMessageListAdapter talkMessageListAdapter, String str, String str2, String str3, String str4, String str5, long j) {
        return new TalkMessageListAdapter$$Lambda$21(talkMessageListAdapter, str, str2, str3, str4, str5, j);
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$(TalkMessageListAdapter talkMessageListAdapter, String str, String str2, String str3, String str4, String str5, long j) {
        return new TalkMessageListAdapter$$Lambda$21(talkMessageListAdapter, str, str2, str3, str4, str5, j);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the int button index from DialogInterface are forwarded unchanged, after
        // the captured values and in that order.
        this.arg$1._lambda$null$19(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, dialogInterface, i);
    }
}
