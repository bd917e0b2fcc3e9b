/*
 * Runnable that, when run, calls the activity's _lambda$null$17 with a list and a FileInfo both
 * captured at creation; it takes no input at run time, so everything it needs must be supplied to
 * lambdaFactory$.
 */
package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.FileInfo;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

final class WriteFeedActivity$$Lambda$22 implements Runnable {
    private final WriteFeedActivity activity;
    /**
     * Shared by reference with the creator, so items added to or removed from the list before run
     * is called are seen by the activity method.
     */
    private final ArrayList list;
    private final FileInfo fileInfo;

    private WriteFeedActivity$$Lambda$22(WriteFeedActivity writeFeedActivity, ArrayList arrayList, FileInfo fileInfo) {
        this.activity = writeFeedActivity;
        this.list = arrayList;
        this.fileInfo = fileInfo;
    }

    private static Runnable get$Lambda(WriteFeedActivity writeFeedActivity, ArrayList arrayList, FileInfo fileInfo) {
        return new WriteFeedActivity$$Lambda$22(writeFeedActivity, arrayList, fileInfo);
    }

    public static Runnable lambdaFactory$(WriteFeedActivity writeFeedActivity, ArrayList arrayList, FileInfo fileInfo) {
        return new WriteFeedActivity$$Lambda$22(writeFeedActivity, arrayList, fileInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.activity._lambda$null$17(this.list, this.fileInfo);
    }
}
