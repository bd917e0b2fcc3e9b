/*
 * Packages a TalkDetailActivity with a long array, two strings and a FileInfo as a
 * Realm.Transaction. When Realm runs execute, all captured values go to the activity's
 * _lambda$uploadImgOrdered$16 with the Realm in use added last.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FileInfo;

import io.realm.Realm;


final /* synthetic */ class TalkDetailActivity$$Lambda$11 implements Realm.Transaction {
    private final TalkDetailActivity arg$1;
    /**
     * Only the array reference is stored, so element writes made inside the transaction are
     * visible to anything else that holds the same array.
     */
    private final long[] arg$2;
    private final String arg$3;
    private final String arg$4;
    private final FileInfo arg$5;

    private TalkDetailActivity$$Lambda$11(TalkDetailActivity talkDetailActivity, long[] values, String text, String otherText, FileInfo fileInfo) {
        this.arg$1 = talkDetailActivity;
        this.arg$2 = values;
        this.arg$3 = text;
        this.arg$4 = otherText;
        this.arg$5 = fileInfo;
    }

    private static Realm.Transaction get$Lambda(TalkDetailActivity talkDetailActivity, long[] values, String text, String otherText, FileInfo fileInfo) {
        return new TalkDetailActivity$$Lambda$11(talkDetailActivity, values, text, otherText, fileInfo);
    }

    public static Realm.Transaction lambdaFactory$(TalkDetailActivity talkDetailActivity, long[] values, String text, String otherText, FileInfo fileInfo) {
        return new TalkDetailActivity$$Lambda$11(talkDetailActivity, values, text, otherText, fileInfo);
    }

    @Override
    public void execute(Realm realm) {
        // The captured values keep their constructor order, array then the two strings then
        // FileInfo, and the two strings could be swapped without a compile error because they
        // share a type.
        this.arg$1._lambda$uploadImgOrdered$16(this.arg$2, this.arg$3, this.arg$4, this.arg$5, realm);
    }
}
