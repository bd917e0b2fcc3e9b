/*
 * Packages a TalkDetailActivity with a long array, a string, a FileInfo and a second string as a
 * Realm.Transaction. Its execute forwards all of them and the Realm in use to the activity's
 * _lambda$onFileSelected$18.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FileInfo;

import io.realm.Realm;


final /* synthetic */ class TalkDetailActivity$$Lambda$13 implements Realm.Transaction {
    private final TalkDetailActivity arg$1;
    private final long[] arg$2;
    private final String arg$3;
    /**
     * FileInfo sits between the two strings here, while the upload transaction puts FileInfo last,
     * so argument order must be checked per adapter.
     */
    private final FileInfo arg$4;
    private final String arg$5;

    private TalkDetailActivity$$Lambda$13(TalkDetailActivity talkDetailActivity, long[] values, String text, FileInfo fileInfo, String otherText) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = values;
        this.arg$3 = text;
        this.arg$4 = fileInfo;
        this.arg$5 = otherText;
    }

    private static Realm.Transaction get$Lambda(TalkDetailActivity talkDetailActivity, long[] values, String text, FileInfo fileInfo, String otherText) {
        return new TalkDetailActivity$$Lambda$13(talkDetailActivity, values, text, fileInfo, otherText);
    }

    public static Realm.Transaction lambdaFactory$(TalkDetailActivity talkDetailActivity, long[] values, String text, FileInfo fileInfo, String otherText) {
        return new TalkDetailActivity$$Lambda$13(talkDetailActivity, values, text, fileInfo, otherText);
    }

    @Override
    public void execute(Realm realm) {
        // arg$3 and arg$5 are both strings, so swapping them would still compile while silently
        // changing what the activity receives.
        this.arg$1._lambda$onFileSelected$18(this.arg$2, this.arg$3, this.arg$4, this.arg$5, realm);
    }
}
