/*
 * Captures two widgets, three Strings and a long, and on click passes them with the clicked view
 * to the static adapter method _lambda$setFileMessageView$17. It holds no adapter instance, so
 * that call can use only these values and static members.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norrerio.hantalk.ui.widget.RateTextCircularProgressBar;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * The widgets are held by reference, so the handler acts on the same ImageView and progress bar
 * instances that were passed in at creation.
 */
final class TalkMessageListAdapter$$Lambda$18 implements View.OnClickListener {
    private final ImageView arg$1;
    private final RateTextCircularProgressBar arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final long arg$6;

    private TalkMessageListAdapter$$Lambda$18(ImageView imageView, RateTextCircularProgressBar rateTextCircularProgressBar, String str, String str2, String str3, long j) {
        this.arg$1 = imageView;
        this.arg$2 = rateTextCircularProgressBar;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = j;
    }

    private static View.OnClickListener get$Lambda(ImageView imageView, RateTextCircularProgressBar rateTextCircularProgressBar, String str, String str2, String str3, long j) {
        return new TalkMessageListAdapter$$Lambda$18(imageView, rateTextCircularProgressBar, str, str2, str3, j);
    }

    public static View.OnClickListener lambdaFactory$(ImageView imageView, RateTextCircularProgressBar rateTextCircularProgressBar, String str, String str2, String str3, long j) {
        return new TalkMessageListAdapter$$Lambda$18(imageView, rateTextCircularProgressBar, str, str2, str3, j);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The three String fields share one type, so their order here must match the static
        // method's parameters exactly. A swap would still compile but would mix up the values.
        TalkMessageListAdapter._lambda$setFileMessageView$17(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, view);
    }
}
