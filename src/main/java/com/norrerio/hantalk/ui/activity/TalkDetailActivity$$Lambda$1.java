/*
 * Wraps one TalkDetailActivity as a Runnable whose run asks that activity to fetch its talk
 * messages through getTalkMessages.
 */
package com.norrerio.hantalk.ui.activity;


final /* synthetic */ class TalkDetailActivity$$Lambda$1 implements Runnable {
    /**
     * Bound once in the constructor, so every run call reaches this same activity instance.
     */
    private final TalkDetailActivity arg$1;

    private TalkDetailActivity$$Lambda$1(TalkDetailActivity talkDetailActivity) {
        this.arg$1 = talkDetailActivity;
    }

    private static Runnable get$Lambda(TalkDetailActivity talkDetailActivity) {
        return new TalkDetailActivity$$Lambda$1(talkDetailActivity);
    }

    public static Runnable lambdaFactory$(TalkDetailActivity talkDetailActivity) {
        // Each call builds a new wrapper, so two calls for one activity return distinct Runnables.
        return new TalkDetailActivity$$Lambda$1(talkDetailActivity);
    }

    @Override
    public void run() {
        this.arg$1.getTalkMessages();
    }
}
