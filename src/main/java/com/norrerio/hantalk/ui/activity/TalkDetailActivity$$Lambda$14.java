/*
 * Acts as a Realm.Transaction.OnSuccess that, after a commit, hands the captured long array,
 * string and File to the activity's _lambda$onFileSelected$19. Realm supplies no data to
 * onSuccess, so every value the follow-up step uses is fixed when this object is built.
 */
package com.norrerio.hantalk.ui.activity;

import io.realm.Realm;

import java.io.File;

final /* synthetic */ class TalkDetailActivity$$Lambda$14 implements Realm.Transaction.OnSuccess {
    private final TalkDetailActivity arg$1;
    /**
     * Shared array reference, not a copy, so writes to its elements made before onSuccess runs
     * reach the activity.
     */
    private final long[] arg$2;
    private final String arg$3;
    private final File arg$4;

    private TalkDetailActivity$$Lambda$14(TalkDetailActivity talkDetailActivity, long[] values, String text, File file) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = values;
        this.arg$3 = text;
        this.arg$4 = file;
    }

    private static Realm.Transaction.OnSuccess get$Lambda(TalkDetailActivity talkDetailActivity, long[] values, String text, File file) {
        return new TalkDetailActivity$$Lambda$14(talkDetailActivity, values, text, file);
    }

    public static Realm.Transaction.OnSuccess lambdaFactory$(TalkDetailActivity talkDetailActivity, long[] values, String text, File file) {
        return new TalkDetailActivity$$Lambda$14(talkDetailActivity, values, text, file);
    }

    @Override
    public void onSuccess() {
        // The values arrive in the constructor's order: array, string, File.
        this.arg$1._lambda$onFileSelected$19(this.arg$2, this.arg$3, this.arg$4);
    }
}
