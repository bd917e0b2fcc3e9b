/*
 * Serves as a Realm.Transaction.OnSuccess that runs the activity's _lambda$uploadImgOrdered$17
 * once a transaction has committed. Realm passes onSuccess no arguments, so the array, index,
 * string and File it forwards must all be captured when the callback is created.
 */
package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

import java.io.File;

final /* synthetic */ class TalkDetailActivity$$Lambda$12 implements Realm.Transaction.OnSuccess {
    private final TalkDetailActivity arg$1;
    /**
     * Shared array reference, so element changes made before onSuccess runs are seen when it
     * forwards the array.
     */
    private final long[] arg$2;
    /**
     * A plain int copied at creation, so later changes to the caller's variable do not reach
     * onSuccess.
     */
    private final int arg$3;
    private final String arg$4;
    private final File arg$5;

    private TalkDetailActivity$$Lambda$12(TalkDetailActivity talkDetailActivity, long[] values, int index, String text, File file) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = values;
        this.arg$3 = index;
        this.arg$4 = text;
        this.arg$5 = file;
    }

    private static Realm.Transaction.OnSuccess get$Lambda(TalkDetailActivity talkDetailActivity, long[] values, int index, String text, File file) {
        return new TalkDetailActivity$$Lambda$12(talkDetailActivity, values, index, text, file);
    }

    public static Realm.Transaction.OnSuccess lambdaFactory$(TalkDetailActivity talkDetailActivity, long[] values, int index, String text, File file) {
        return new TalkDetailActivity$$Lambda$12(talkDetailActivity, values, index, text, file);
    }

    @Override
    public void onSuccess() {
        this.arg$1._lambda$uploadImgOrdered$17(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
